/*
 * Draws each membership tier card in the horizontal list. convert fills one row with the tier's
 * coin amount and picks the level image from the level and whether the tier is selected. The
 * activity owns and changes the list and the selected flags, then calls notifyDataSetChanged so
 * every card is redrawn with its current state.
 */
package com.renberix.fengchao.ui.main.me.vip;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.VipData;

import java.util.List;

public class VipSetAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {

    private Context context;

    /**
     * The layout id and shared list go to BaseQuickAdapter, which inflates layoutId for each row
     * and binds items from that list.
     */
    public VipSetAdapter(Context context, int layoutId, @Nullable List<VipData> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipData item) {
        int position = holder.getAdapterPosition();
        ImageView ivVipLevel = holder.getView(R.id.iv_vip_level);
        TextView tvGiveFlower = holder.getView(R.id.tv_give_coin);
        // The coin text is the stored string followed by "花币"; a null value would show as
        // "null花币".
        tvGiveFlower.setText(item.getFlower_bi() + "花币");
        // Levels 0 to 4 map to images vip1 to vip5, each with a selected and a normal variant. Any
        // other level sets no image, so the view keeps the image it showed before.
        switch (item.getLevel()) {
            case 0:
                if (item.isSelected()) {
                    ivVipLevel.setImageResource(R.mipmap.img_vip1_selected);
                } else {
                    ivVipLevel.setImageResource(R.mipmap.img_vip1_normal);
                }
                break;
            case 1:
                if (item.isSelected()) {
                    ivVipLevel.setImageResource(R.mipmap.img_vip2_selected);
                } else {
                    ivVipLevel.setImageResource(R.mipmap.img_vip2_normal);
                }
                break;
            case 2:
                if (item.isSelected()) {
                    ivVipLevel.setImageResource(R.mipmap.img_vip3_selected);
                } else {
                    ivVipLevel.setImageResource(R.mipmap.img_vip3_normal);
                }
                break;
            case 3:
                if (item.isSelected()) {
                    ivVipLevel.setImageResource(R.mipmap.img_vip4_selected);
                } else {
                    ivVipLevel.setImageResource(R.mipmap.img_vip4_normal);
                }
                break;
            case 4:
                if (item.isSelected()) {
                    ivVipLevel.setImageResource(R.mipmap.img_vip5_selected);
                } else {
                    ivVipLevel.setImageResource(R.mipmap.img_vip5_normal);
                }
                break;
        }
    }
}
