package com.renberix.fengchao.ui.login;

import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;

/**
 * Shows the user agreement (extra "type" 1) or the privacy policy (type 2). The project has no text for
 * either, so each shows a placeholder saying which document belongs there.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        super.initView();
        boolean privacy = getIntent().getExtras().getInt("type") == 2;
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? R.string.login_agreement_privacy_title : R.string.login_agreement_user_title);
        ((TextView) findViewById(R.id.tv_content)).setText(privacy ? R.string.login_agreement_privacy_text : R.string.login_agreement_user_text);
    }
}
