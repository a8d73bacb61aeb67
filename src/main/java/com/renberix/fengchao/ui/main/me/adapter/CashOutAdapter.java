/*
 * Fills one withdrawal-record row from an Income item, showing its display date and amount with
 * the amount in a condensed font loaded from the app's assets.
 */
package com.renberix.fengchao.ui.main.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Income;

import java.util.List;

/**
 * 提现记录
 */
public class CashOutAdapter extends BaseQuickAdapter<Income, BaseViewHolder> {

    private Context context;
    private List<Income> mData;

    public CashOutAdapter(Context context, int layoutResId, @Nullable List<Income> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Income item) {
        int position = helper.getAdapterPosition();

        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvIncome = helper.getView(R.id.tv_income);

        // The font is loaded from the assets on every bind rather than cached.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tvIncome.setTypeface(typeface);

        tvDate.setText(item.getCreate_time_show());
        // Adding the empty string turns the amount into text, so setText shows it as a string.
        tvIncome.setText("" + item.getMoney());
    }

}
