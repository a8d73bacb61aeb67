/*
 * Fills one row of the flower-coin wallet history. The showIcon flag passed to the constructor
 * puts every row in one of two modes. In the spending mode the type icon is visible, the amount is
 * dark and negative, and the label states the number of roses sent. In the recharge mode the icon
 * is hidden, the amount uses the theme colour without a sign, and the label is a fixed recharge
 * title.
 */
package com.renberix.fengchao.ui.main.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.FlowerCoinHistory;

import java.util.List;

/**
 * 我的钱包-花币
 */
public class FlowerCoinHistoryAdapter extends BaseQuickAdapter<FlowerCoinHistory, BaseViewHolder> {

    private Context context;
    private List<FlowerCoinHistory> mData;
    /**
     * Set once in the constructor and applied to every row, so a single adapter never mixes the
     * two modes.
     */
    private boolean showIcon ;

    public FlowerCoinHistoryAdapter(Context context, int layoutResId, @Nullable List<FlowerCoinHistory> data, boolean showIcon) {
        super(layoutResId, data);
        this.context = context;
        this.showIcon = showIcon;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FlowerCoinHistory item) {
        int position = helper.getAdapterPosition();

        ImageView ivType = helper.getView(R.id.iv_type);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvDate = helper.getView(R.id.tv_date);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tvNumber.setTypeface(typeface);

        // Both branches set visibility, colour and text, so a recycled row never keeps values from
        // the other mode.
        if (showIcon) {
            ivType.setVisibility(View.VISIBLE);
            tvNumber.setTextColor(context.getResources().getColor(R.color.text_33));
            // Example: getFlower_num 3 gives a label reading "sent 3 roses".
            tvType.setText("送出"+item.getFlower_num()+"朵玫瑰");
            // A minus sign is prepended, so getFlower_bi 30 is shown as "-30".
            tvNumber.setText("-"+item.getFlower_bi());
            tvDate.setText(item.getCreate_time_show());

        } else {
            ivType.setVisibility(View.GONE);

            tvNumber.setTextColor(context.getResources().getColor(R.color.text_theme));
            tvType.setText("充值花币");
            // Recharges show the plain coin amount, for example 30 as "30".
            tvNumber.setText(String.valueOf(item.getFlower_bi()));
            tvDate.setText(item.getCreate_time_show());
        }
    }

}
