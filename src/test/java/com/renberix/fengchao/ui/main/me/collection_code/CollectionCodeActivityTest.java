package com.renberix.fengchao.ui.main.me.collection_code;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import com.contrarywind.view.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renberix.fengchao.R;
import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: the collection QR code for an amount chosen on the wheel, and the way to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCodeActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void makesTheQrCodeForTheChosenAmount() throws Exception {
        String token = StandIn.signIn(ctx, "13800000001");
        CollectionCodeActivity code = Robolectric.buildActivity(CollectionCodeActivity.class).setup().get();
        StandIn.await(() -> code.ivQrCode.getDrawable() != null);
        String first = qr(code);
        assertTrue(first, first.endsWith("/collect/1?money=200&app_token=" + token));

        choose(code, 2);
        assertEquals("400", code.tvCollectionPrice.getText().toString());
        assertTrue(qr(code).endsWith("?money=400&app_token=" + token));

        // Opened again, the wheel stands at the amount chosen before, so the row below it is 500.
        choose(code, 1);
        assertEquals("500", code.tvCollectionPrice.getText().toString());

        code.findViewById(R.id.rl_collection_hitory).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        StandIn.await(() -> true);
    }

    /** Opens the amount setting, taps the wheel row rows below the centre, confirms, and waits for the new code. */
    private static void choose(CollectionCodeActivity code, int rows) {
        StandIn.await(() -> true);
        code.findViewById(R.id.rl_collection_setting).performClick();
        StandIn.await(() -> {
            DialogFragment d = (DialogFragment) code.getSupportFragmentManager().findFragmentByTag("dialog");
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        Dialog dialog = ((DialogFragment) code.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        WheelView wheel = dialog.findViewById(R.id.wv_price);
        float y = wheel.getHeight() / 2f + rows * 40 * code.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Drawable before = code.ivQrCode.getDrawable();
        dialog.findViewById(R.id.tv_confirm).performClick();
        StandIn.await(() -> code.ivQrCode.getDrawable() != before);
    }

    /** The text the QR image on screen encodes. */
    private static String qr(CollectionCodeActivity code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.ivQrCode.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
