/*
 * Shows another user's avatar, name and message after flowers are sent, and handles the add-WeChat
 * button. The values come from newInstance arguments, which initData reads. When the current
 * user's is_vip is 0 and sex is 1, the button closes the dialog and asks the listener to offer
 * VIP. Otherwise it queries the other user's WeChat number through QueryWechatNumPresenter. A
 * query result always closes the dialog and goes either to onOpenVip or to onShowWx; a failure
 * shows a toast.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.ui.main.contract.QueryWechatNumContract;
import com.renberix.fengchao.ui.main.presenter.QueryWechatNumPresenter;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 送花结果
 */

public class SendFlowerResultDialog extends BaseDialog implements QueryWechatNumContract.IView {

    private int user_id;
    private String avatar;
    private String name;
    private String msg;

    private QueryWechatNumPresenter queryWechatNumPresenter;

    /**
     * Every value passes through the arguments Bundle, and initData reads each one back under the
     * same key.
     */
    public static SendFlowerResultDialog newInstance(int user_id, String avatar, String name, String msg) {
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        args.putString("avatar", avatar);
        args.putString("name", name);
        args.putString("msg", msg);
        SendFlowerResultDialog fragment = new SendFlowerResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        user_id = getArguments().getInt("user_id");
        avatar = getArguments().getString("avatar");
        name = getArguments().getString("name");
        msg = getArguments().getString("msg");
        // Created here and used by the button click, so initData must run before the button can
        // work.
        queryWechatNumPresenter = new QueryWechatNumPresenter(this);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        LinearLayout ll_main =holder.getView(R.id.ll_main);
        CircleImageView iv_avatar =holder.getView(R.id.iv_avatar);
        TextView tv_nickname =holder.getView(R.id.tv_nickname);
        TextView tv_message =holder.getView(R.id.tv_message);
        tv_nickname.setText(name);
        // The avatar is shown through GlideUtil's showAvatarWomen helper.
        GlideUtil.showAvatarWomen(mContext, avatar, iv_avatar);
        tv_message.setText(msg);

        holder.getView(R.id.tv_add_wx).setOnClickListener(v -> {
            // Reads the logged-in user from the application singleton on each click, so the
            // current VIP state is always used.
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if(userInfo.getIs_vip()==0 && userInfo.getSex() == 1){
                //非会员且性别为 1 时，提示开通会员
                dismiss();
                if(null!=listener){
                    listener.onOpenVip(userInfo.getAvatar());
                }
            }else{
                // The result comes back in onQuerySuccess or onQueryFail.
                queryWechatNumPresenter.queryWechat(user_id);
            }
        });
    }

    @Override
    public void onQuerySuccess(HttpResult<HashMap<String, Object>> result) {
        // Closes before looking at the data, so every outcome ends with the dialog closed.
        dismiss();
        HashMap<String, Object> data = result.getData();
        // A missing key and a null value both count as no number and lead to the VIP prompt.
        if(data.get("wechat_num")==null){
            //未返回微信号，提示开通会员
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            if(null!=listener){
                listener.onOpenVip(userInfo.getAvatar());
            }
        }else{
            //返回了微信号，展示微信号
            String wechatNum = (String) data.get("wechat_num");
            if(null!=listener){
                listener.onShowWx(wechatNum);
            }
        }
    }

    @Override
    public void onQueryFail(String msg) {
        // The message shown is the presenter's failure text, passed through unchanged.
        dismiss();
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(queryWechatNumPresenter!=null){
            queryWechatNumPresenter.detachView();
        }
    }

    public interface OnClickAddListener{
        void onOpenVip(String avatar);
        void onShowWx(String wechat);
    }
    /**
     * Public and optional: every call site checks for null first.
     */
    public OnClickAddListener listener;
    public SendFlowerResultDialog setOnClickAddListener(OnClickAddListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_flower_result;
    }
}
