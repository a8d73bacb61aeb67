/*
 * Registration screen for a phone number plus SMS code. The view checks the input and passes
 * requests to a RegisterPresenter, which answers through the RegisterContract.IView callbacks.
 * Each request shows a loading dialog, and the matching success callback or showError dismisses
 * it. After a successful registration the returned data is saved as the token and the user moves
 * on to WeChat binding. The success path and onDestroyView both cancel the CountDownButton if its
 * countdown is still running.
 */
package com.renberix.fengchao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.login.contract.RegisterContract;
import com.renberix.fengchao.ui.login.presenter.RegisterPresenter;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.utils.ServiceUtils;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.view.CountDownButton;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterContract.IView {
    /**
     * Fully qualified name of the imported LocationService. It is passed to ServiceUtils to check
     * whether the service already runs.
     */
    public static final String LocationServiceName = "com.renberix.fengchao.service.LocationService";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    CountDownButton btnCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_register_protocol)
    TextView tvRegisterProtocol;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here, so any click that reaches mPresenter depends on initData
        // having run first.
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without LinkMovementMethod the ClickableSpans below would be drawn but would never
        // receive taps.
        tvRegisterProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // Spans index into the layout's protocol text. The ranges 14–18 and 19–23 each cover four
        // characters, with the end excluded, so the text must be at least 23 characters long or
        // setSpan throws. Each range gets the theme colour, an underline and a click handler.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvRegisterProtocol.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_theme));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.text_theme));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        builder.setSpan(underlineSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(underlineSpan2, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link opens AgreementActivity with an int "type" extra: 1 for the first range and 2
        // for the second.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(AgreementActivity.class, bundle);
            }

        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(AgreementActivity.class, bundle);
            }

        };
        builder.setSpan(clickableSpan, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterProtocol.setText(builder);
        // The consent box starts unchecked, so registration is refused until the user ticks it.
        checkbox.setChecked(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Checks for an empty phone number first, then its format. Only a valid number shows the
        // dialog and requests a code.
        btnCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号码");
            } else {
                if (!SystemUtil.isMobileNO(phone)) {
                    showToast("手机号码格式不正确");
                } else {
                    showLoadingDialog("发送中...");
                    mPresenter.sendCode(phone);
                }
            }
        });
        tvRegister.setOnClickListener(v -> {
            // If any permission is missing, the tap only opens PermissionsActivity with request
            // code 1001. Nothing is validated or sent until a later tap finds the permissions
            // granted.
            if (PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), 1001, PermissionsUtil.PERMISSIONS);
            } else {
                // The location service starts on every permitted tap where it is not already
                // running. This happens before, and regardless of, the consent and input checks.
                if (!ServiceUtils.isServiceRunning(mContext, LocationServiceName)) {
                    mContext.startService(new Intent(mContext, LocationService.class));
                }
                // The checks run in this order: consent, empty phone, phone format, empty code.
                // The first failure shows its toast and stops; register is called only when all
                // pass.
                if (checkbox.isChecked()) {
                    String phone = etPhone.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号码");
                    } else {
                        if (!SystemUtil.isMobileNO(phone)) {
                            showToast("手机号码格式不正确");
                        } else {
                            if (TextUtils.isEmpty(code)) {
                                showToast("请输入验证码");
                            } else {
                                showLoadingDialog("注册中...");
                                mPresenter.register(phone, code);
                            }
                        }
                    }
                } else {
                    showToast("请阅读用户协议，并同意");
                }
            }
        });
    }

    @Override
    public void onRegisterSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        // btnCode is checked for null because the bound views may already be cleared.
        if (btnCode != null) {
            if (!btnCode.isFinish()) {
                btnCode.cancel();
            }
        }
        showToast("注册成功");
        // The data of a successful result is stored under "token" before BindWechatActivity opens.
        String token = httpResult.getData();
        PrefUtil.putValueToSpMap(mContext, "token", token);
        startActivity(BindWechatActivity.class);
    }

    @Override
    public void onSendCodeSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        // The data string the server returned is shown as the toast.
        showToast(httpResult.getData());
    }

    @Override
    public void showError(String errorMsg) {
        // Failures of both requests end here, so one dismiss covers the send and the register
        // paths.
        super.showError(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (btnCode != null) {
            if (!btnCode.isFinish()) {
                btnCode.cancel();
            }
        }
    }
}
