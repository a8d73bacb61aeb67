package com.renberix.fengchao.ui.main.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.Income;

import java.util.List;

/**
 * 收益记录
 */
public class IncomeAdapter extends BaseQuickAdapter<Income, BaseViewHolder> {

    private Context context;

    public IncomeAdapter(Context context, int layoutResId, @Nullable List<Income> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Income item) {
        int position = helper.getAdapterPosition();

        ImageView ivType = helper.getView(R.id.iv_type);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvIncome = helper.getView(R.id.tv_income);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        tvIncome.setTypeface(typeface);

        // Only type 1 gets the first icon, and every other type value falls back to the second.
        if(item.getType()==1){
            ivType.setImageResource(R.mipmap.ic_wallet_income_type1);
        }else{
            ivType.setImageResource(R.mipmap.ic_wallet_income_type2);
        }

        tvType.setText(item.getType_name());
        tvDate.setText(item.getCreate_time_show());
        // Always prefixed with a plus sign, so an income of 5 reads "+5".
        tvIncome.setText("+" + item.getIncome());
    }

}
