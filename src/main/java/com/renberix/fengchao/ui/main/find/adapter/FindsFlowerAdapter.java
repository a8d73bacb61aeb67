/*
 * Binds FlowerLog entries into BaseQuickAdapter rows that each show the sender's avatar. A rank
 * badge image is added only at adapter positions 0, 1 and 2. The rank comes purely from row
 * position, so the list handed in must already be in ranking order.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.utils.GlideUtil;

import java.util.List;

// 鲜花列表
public class FindsFlowerAdapter extends BaseQuickAdapter<FlowerLog, BaseViewHolder> {

    /**
     * Used for the Glide avatar loads in convert.
     */
    private Context context;
    private List<FlowerLog> mData;

    public FindsFlowerAdapter(Context context, int layoutId, @Nullable List<FlowerLog> data) {
        // BaseQuickAdapter receives the layout id and list, inflates the rows from that layout,
        // and calls convert once per bound item.
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FlowerLog item) {
        // The badge is picked from the holder's adapter position rather than from any FlowerLog
        // field.
        int position = helper.getAdapterPosition();
        GlideUtil.show(context,item.getAvatar(),helper.getView(R.id.civ_avatar));
        ImageView iv_no = helper.getView(R.id.iv_no);
        // 第四位开始只显示头像
        switch (position){
            case 0:
                iv_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.bg_flower_detail_no1);
                break;
            case 1:
                iv_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.bg_flower_detail_no2);
                break;
            case 2:
                iv_no.setVisibility(View.VISIBLE);
                iv_no.setImageResource(R.mipmap.bg_flower_detail_no3);
                break;
            // GONE frees the badge's space for rows from index 3 onward, and it clears a badge
            // left on a holder recycled from a top-three row.
            default:
                iv_no.setVisibility(View.GONE);
        }
    }
}
