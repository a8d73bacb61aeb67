/*
 * Makes a Material bottom sheet open fully expanded at a fixed height. onStart finds the sheet
 * container, sets its layout height and the behavior's peek height to getHeight(), and then
 * expands it. getHeight defaults to the full display height in pixels, so a subclass overrides it
 * to get a shorter sheet.
 */
package com.renberix.fengchao.base.dialog;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.renberix.fengchao.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Set only in onStart, once the sheet container is found; it stays null before that or if the
     * lookup fails.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;


    @Override
    public void onStart() {
        super.onStart();
        bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

            layoutParams.height = getHeight();

            bottomSheet.setLayoutParams(layoutParams);
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getHeight(){
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getTheme() {
        return R.style.basedialog_anim_style;
    }
}
