/*
 * Renders the flower ranking list in four steps per row. It first shows the avatar, then the VIP
 * crown and authentication badges from the entry's flags. Next it adds a rank badge for the first
 * three adapter positions. Last it sets the nickname, signature and flower count. Tapping the
 * avatar starts PersonalActivity with the entry's user_id in a Bundle.
 */
package com.renberix.fengchao.ui.main.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renberix.fengchao.R;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.ui.main.find.PersonalActivity;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.view.AuthenticationView;

import java.util.List;

// 花榜列表
public class FlowerRankAdapter extends BaseQuickAdapter<FlowerLog, BaseViewHolder> {

    private Context context;
    private List<FlowerLog> mData;

    /**
     * The layout id and list go to BaseQuickAdapter, which calls convert for each row it binds.
     */
    public FlowerRankAdapter(Context context, int layoutId, @Nullable List<FlowerLog> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FlowerLog item) {
        int position = helper.getAdapterPosition();
        GlideUtil.show(context,item.getAvatar(),helper.getView(R.id.civ_avatar));
        AuthenticationView ll_authentication = helper.getView(R.id.ll_authentication);
        // Both flags are compared with exactly 1, so any other value hides that badge; for
        // example, is_vip 0 or 2 hides the crown.
        ll_authentication.showAuthenticationCrown(item.getIs_vip() == 1);
        ll_authentication.showAuthentication(item.getAuthentication() == 1);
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
            default:
                // INVISIBLE keeps the badge's space in the layout for rows from index 3 on, and it
                // also clears a badge left on a holder recycled from a top-three row.
                iv_no.setVisibility(View.INVISIBLE);
        }
        helper.<TextView>getView(R.id.tv_nickname).setText(item.getUser_name());
        helper.<TextView>getView(R.id.tv_desc).setText(item.getOnes_sign());
        // String.valueOf is required because setText with a bare int would look the number up as a
        // string resource id.
        helper.<TextView>getView(R.id.tv_number).setText(String.valueOf(item.getFlower_num()));
        // The listener is rebound on every convert, so a recycled holder opens the profile of the
        // entry it now shows.
        helper.getView(R.id.civ_avatar).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", item.getUser_id());
            Intent intent = new Intent(context, PersonalActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }
}
