/*
 * Shows the outcome of a payment using the integer "flag" taken from the launching Intent's
 * extras: 0 gives the failure layout and 1 gives the success layout. initData stores flag and
 * initView reads it, so initView must run after initData. Both the back icon and the confirm
 * button close the screen.
 */
package com.renberix.fengchao.ui.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initData() {
        super.initData();
        // The Intent must carry extras; if "flag" is missing, Bundle.getInt returns 0, so the
        // failure layout is shown.
        flag = getIntent().getExtras().getInt("flag");
    }

    @Override
    public void initView() {
        super.initView();
        // Any flag other than 0 or 1 matches no case, and the views keep their layout defaults.
        switch (flag) {
            case 0:
                tvTitle.setText("支付失败");
                ivStatus.setImageResource(R.mipmap.img_pay_fail);
                tvStatus.setText("支付失败");
                tvTip.setVisibility(View.GONE);
                tvConfirm.setText("重新支付");
                break;
            case 1:
                tvTitle.setText("支付成功");
                ivStatus.setImageResource(R.mipmap.img_pay_success);
                tvStatus.setText("支付成功");
                tvTip.setVisibility(View.GONE);
                tvConfirm.setText("支付已完成");
                break;
        }
    }

    /**
     * Both buttons currently just close the activity, so a "pay again" tap does not start a new
     * payment here.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
        }
    }

}
