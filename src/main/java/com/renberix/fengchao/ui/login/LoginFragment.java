/*
 * Implements the phone-number and SMS-code login tab inside LoginActivity. The code button checks
 * the number and asks the presenter to send a code; on success the CountDownButton starts. The
 * login button checks permissions and starts LocationService, then validates both fields and calls
 * the presenter. Results arrive through onLoginSuccess, onErrorCode, showError and
 * onUserInfoSuccess. Each of these dismisses the loading dialog, and the two success paths finish
 * the host through LoginActivity.instance.
 */
package com.renberix.fengchao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseFragment;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.login.contract.LoginContract;
import com.renberix.fengchao.ui.login.presenter.LoginPresenter;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoContract;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.utils.ServiceUtils;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.view.CountDownButton;
import com.google.gson.Gson;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContract.IView, UserInfoContract.IView {

    /**
     * Must equal LocationService's full class name, because the running check compares against
     * this text.
     */
    public static final String LocationServiceName = "com.renberix.fengchao.service.LocationService";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    CountDownButton btnCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Created in initData with this fragment as its view and detached in onDestroyView.
     */
    private UserInfoPresenter userInfoPresenter;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new LoginPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Checks run in order: empty number, then format. Only a number that passes both reaches
        // sendCode.
        btnCode.setOnClickListener(view -> {
            String phone = etPhone.getText().toString().trim();
           if(TextUtils.isEmpty(phone)){
               showToast("请输入手机号码");
           }else if(!SystemUtil.isMobileNO(phone)){
               showToast("手机号码格式不正确");
           }else {
               showLoadingDialog("发送中...");
               mPresenter.sendCode(phone);
           }
        });

        tvLogin.setOnClickListener(view -> {
            // 登录
            // 判断相关权限是否已经全部允许
            if(PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)){
                PermissionsActivity.startActivityForResult(getActivity(), 1001, PermissionsUtil.PERMISSIONS);
                return;
            }
            if(!ServiceUtils.isServiceRunning(mContext, LocationServiceName)){
                Intent intent = new Intent(mContext, LocationService.class);
                mContext.startService(intent);
            }
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            // The code is only checked for being non-empty, and only after the number has passed
            // the empty and format checks.
            if(TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
            }else if(!SystemUtil.isMobileNO(phone)){
                showToast("手机号码格式不正确");
            }else if(TextUtils.isEmpty(code)){
                showToast("请输入验证码");
            }else {
                showLoadingDialog("登录中...");
                mPresenter.login(phone, code);
            }
        });
    }

    @Override
    public void onLoginSuccess(HttpResult<String> httpResult) {
        // Stops a running countdown. The null check covers views already cleared by unbind.
        if(btnCode != null && !btnCode.isFinish()){
            btnCode.cancel();
        }
        PrefUtil.putValueToSpMap(mContext, "token", httpResult.getData());
        dismissLoadingDialog();
        // 跳转首页
        startActivity(MainActivity.class);
        // Finishes the host through the static field set in LoginActivity.initData.
        LoginActivity.instance.finish();
    }

    @Override
    public void onSendCodeSuccess(HttpResult<String> httpResult) {
        dismissLoadingDialog();
        showToast(httpResult.getData());
        // 开始倒计时
        if(btnCode.isFinish()){
            btnCode.start();
        }

    }

    @Override
    public void onErrorCode(HttpResult httpResult) {
        dismissLoadingDialog();
        switch (httpResult.getCode()) {
            case Constant.ERROR_CODE:
                showToast("操作错误，" + httpResult.getMsg());
                break;
            case Constant.NOT_CODE:
                showToast(httpResult.getMsg());
                break;
            // Like USER_INFO_INCOMPLETE, this stores the message under "token" before opening the
            // next screen.
            case Constant.NOT_BIND_WECHAT:
                PrefUtil.putValueToSpMap(mContext, "token", httpResult.getMsg());
                // 跳转绑定微信
                startActivity(BindWechatActivity.class);
                break;
            case Constant.USER_INFO_INCOMPLETE:
                // 跳转注册页面
                PrefUtil.putValueToSpMap(mContext, "token", httpResult.getMsg());
                startActivity(GenderActivity.class);
                break;
            default:
                showToast("其他问题，" + httpResult.getMsg());
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        dismissLoadingDialog();
    }

    /**
     * 获取用户信息成功
     * */
    @Override
    public void onUserInfoSuccess(HttpResult<UserInfo> httpResult) {
        // Serializes UserInfo to JSON with Gson under "user_info" and sets "is_login" to true. It
        // then posts a "login" event with null data and finishes the host activity.
        dismissLoadingDialog();
        UserInfo userInfo = httpResult.getData();
        Gson gson = new Gson();
        String userInfoStr = gson.toJson(userInfo);
        PrefUtil.putValueToSpMap(mContext, "user_info", userInfoStr);
        PrefUtil.putBooleanToSpMap(mContext, "is_login", true);
        EventBusUtils.sendEvent(new Event<Object>("login", null));
        LoginActivity.instance.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running countdown and detaches userInfoPresenter when the fragment's view goes
        // away.
        if(btnCode != null && !btnCode.isFinish()){
            btnCode.cancel();
        }
        if(userInfoPresenter != null){
            userInfoPresenter.detachView();
        }
    }
}
