/*
 * Runs the login screen, where two tabs swap a login fragment and a register fragment inside one
 * container, and an image button starts WeChat sign-in. The WeChat path goes: permission check,
 * then start LocationService if it is not running, then send a SendAuth request. The answer comes
 * back as an Event with action "wechat_login", and onEvent passes its code to the presenter. The
 * presenter then calls onLoginWechatSuccess, onErrorCode or showError. The static instance field
 * is set in initData, and LoginFragment uses it to finish this activity. The time counter is
 * shared between the tab-indicator runnable and mHandler.
 */
package com.renberix.fengchao.ui.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.WeiXin;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.ui.PermissionsActivity;
import com.renberix.fengchao.ui.login.contract.LoginWechatContract;
import com.renberix.fengchao.ui.login.presenter.LoginWechatPresenter;
import com.renberix.fengchao.ui.main.MainActivity;
import com.renberix.fengchao.utils.ActivityUtils;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.utils.ServiceUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 用于登录
 * */
public class LoginActivity extends BaseActivity<LoginWechatPresenter> implements LoginWechatContract.IView {

    /**
     * Set to the running activity in initData, so LoginFragment can call instance.finish() from
     * its callbacks.
     */
    public static LoginActivity instance;
    /**
     * Returns the field once set. The null check is repeated inside the class lock so that a
     * thread which waited does not replace an object another thread has just stored.
     */
    public static LoginActivity getInstance(){
        if(instance == null){
            synchronized(LoginActivity.class){
                if(instance == null){
                    instance = new LoginActivity();
                }
            }
        }
        return instance;
    }

    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    /**
     * Both fragments are created the first time their tab is selected, then hidden and shown again
     * instead of being recreated, so each keeps its state.
     */
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private IWXAPI wxAPI;

    /**
     * An instance method, so the caller needs a LoginActivity object to reach it.
     */
    public void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        instance = this;
        mPresenter = new LoginWechatPresenter(this);
        // Must exist before the WeChat button can be tapped, because the click handler sends
        // through it.
        wxAPI = WXAPIFactory.createWXAPI(mContext, Constant.WECHAT_APPID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();


        // 设置默认选中登录
        selectTab(0);
        // Widths are 0 until the first layout pass, so the indicator is sized in a posted
        // runnable. It is set to half the tab width and centred under the tab, as the tap
        // animation places it.
        tvLogin.post(() -> {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
            // Example: a tab 200 px wide gives an indicator 100 px wide with a left margin of 50
            // px.
            lp.width = tvLogin.getWidth() / 2;
            lp.leftMargin = tvLogin.getWidth() / 4;
            tvLine.setLayoutParams(lp);
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        tvLogin.setOnClickListener(view -> {
            // The target is the tab's x plus a quarter of its width, matching the initial margin.
            // A register tab at x = 200 with width 200 gives a target of 250.
            lineAnimation(tvLogin.getX() + tvLogin.getWidth() / 4f);
            selectTab(0);
        });
        tvRegister.setOnClickListener(view -> {
            lineAnimation(tvRegister.getX() + tvRegister.getWidth() / 4f);
            selectTab(1);
        });

        ivLoginWechat.setOnClickListener(view -> {
            // 微信登录
            if(PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)){
                PermissionsActivity.startActivityForResult((Activity) mContext, 1001, PermissionsUtil.PERMISSIONS);
                return;
            }
            // The service is looked up by its full class name and started only when it is not
            // listed as running.
            if(!ServiceUtils.isServiceRunning(mContext, "com.renberix.fengchao.service.LocationService")){
                Intent intent = new Intent(mContext, LocationService.class);
                mContext.startService(intent);
            }
            // 微信登录
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state carries the current time in milliseconds as text. onEvent reads only the
            // error code, error text and auth code from the answer.
            req.state = String.valueOf(System.currentTimeMillis());
            // Hands the request to the WeChat app. Its result arrives later through the
            // "wechat_login" event handled in onEvent.
            wxAPI.sendReq(req);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is used both by the WeChat button here and by LoginFragment's login
        // button, which passes the host activity.
        if (requestCode == 1001) {
            // 权限申请返回
            if(PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)){
                showToast("请开启相关权限");
            }else{
                // 获取位置信息
                if(!ServiceUtils.isServiceRunning(mContext, "com.renberix.fengchao.service.LocationService")){
                    Intent intent = new Intent(mContext, LocationService.class);
                    mContext.startService(intent);
                }
            }
        }
    }

    /**
     * 移动线条
     * */
    private int time = 0;
    /**
     * The runnable runs once on a new thread and is then reposted to mHandler, so later steps run
     * on mHandler's looper 1 ms apart. Step n sends start + (end - start) * n / 10. With start 50
     * and end 250, step 1 gives 70, step 5 gives 150 and step 10 gives 250. The 11th run sends
     * message 5 instead.
     */
    private void lineAnimation(final float end){
        final float start =  tvLine.getX();
        new Thread(new Runnable() {
            @Override
            public void run() {
                time++;
                if(time > 10){
                    mHandler.sendEmptyMessage(5);
                }else{
                    Message message = new Message();
                    message.what = 4;
                    float interpolation = time / 10f;
                    // The position is truncated to whole pixels because Message.arg1 is an int.
                    message.arg1 = (int) (start + (end - start) * interpolation);
                    mHandler.sendMessage(message);
                    mHandler.postDelayed(this, 1);
                }
            }
        }).start();
    }

    /**
     * Built while the activity object is constructed, so it is tied to that thread's looper. The
     * margin changes in case 4 run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Returning false lets Handler's own handleMessage run after this callback. Case 0
            // does nothing.
            switch (msg.what) {
                case 0:
                    break;
                case 4:
                    int leftMargin = msg.arg1;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                    lp.leftMargin = leftMargin;
                    tvLine.setLayoutParams(lp);
                    break;
                case 5:
                    // Resetting here lets the next tab tap start again from step 1.
                    time = 0;
                    break;

            }
            return false;
        }
    });

    /**
     * Position 0 selects login and 1 selects register. The selected tab's text gets text_33 and
     * the other gets text_99. Any other value hides both fragments and commits an empty selection.
     */
    private void selectTab(int position){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding both fragments first leaves only the chosen fragment visible after the commit.
        hideFragments(transaction);
        switch (position) {
            case 0:
                tvLogin.setTextColor(getResources().getColor(R.color.text_33));
                tvRegister.setTextColor(getResources().getColor(R.color.text_99));
                if (loginFragment == null) {
                    loginFragment = LoginFragment.newInstance();
                    transaction.add(R.id.fl_container, loginFragment);
                } else {
                    transaction.show(loginFragment);
                }
                break;
            case 1:
                tvLogin.setTextColor(getResources().getColor(R.color.text_99));
                tvRegister.setTextColor(getResources().getColor(R.color.text_33));
                if (registerFragment == null) {
                    registerFragment = RegisterFragment.newInstance();
                    transaction.add(R.id.fl_container, registerFragment);
                } else {
                    transaction.show(registerFragment);
                }
                break;
        }
        // commit schedules the transaction; it is not applied synchronously.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction){
        if(loginFragment != null){
            transaction.hide(loginFragment);
        }
        if(registerFragment != null){
            transaction.hide(registerFragment);
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        Log.i(TAG, "收到eventbus请求 type:" + event.getAction());

        // 通过API获取当前栈顶的Activity
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // The top-task lookup only feeds the two log lines below and does not affect the login
        // flow.
        List<ActivityManager.RunningTaskInfo> tasks =
                am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTask = tasks.get(0);
        ComponentName cn = runningTask.topActivity;
        Log.e("current","pkg:" + cn.getPackageName());  //全包名
        Log.e("currentclass","cls:" + cn.getClassName());  //当前类名

        // Events are acted on only while this activity is in the foreground and the action is
        // "wechat_login". Every other event is only logged.
        if(ActivityUtils.isForeground((Activity) mContext) && "wechat_login".equals(event.getAction())) {

            // The event data is cast to WeiXin; its code is the authorization code the presenter
            // sends to the server.
            WeiXin weiXin = (WeiXin) event.getData();
            int errorCode = weiXin.getErrCode();
            String errorStr = weiXin.getErrStr();
            String code = weiXin.getCode();
            Log.e(TAG, "errorCode = "+errorCode+",errorStr = "+errorStr);
            // Only ERR_OK continues. Any other WeChat result is only logged, with no toast.
            if(errorCode == BaseResp.ErrCode.ERR_OK){
                // 登录成功
                showLoadingDialog("正在登录...");
                // The loading dialog shown here is dismissed in onLoginWechatSuccess, onErrorCode
                // or showError.
                mPresenter.loginWechat(code);
            }
        }
    }

    @Override
    public void onLoginWechatSuccess(HttpResult<String> httpResult) {

        // On success the response data is the token, stored under "token" before MainActivity is
        // opened.
        PrefUtil.putValueToSpMap(mContext, "token", httpResult.getData());
        // 跳转页面
        dismissLoadingDialog();
        // Finishing stops Back from returning to the login screen.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onErrorCode(HttpResult httpResult) {
        dismissLoadingDialog();
        // NOT_BIND_MOBILE and USER_INFO_INCOMPLETE store the message as the token and open the
        // next step without finishing, so this screen stays underneath.
        switch (httpResult.getCode()) {
            case Constant.ERROR_CODE:
                showToast("操作错误，" + httpResult.getMsg());
                break;
            case Constant.NOT_BIND_MOBILE:
                // 未绑定手机号
                PrefUtil.putValueToSpMap(mContext, "token", httpResult.getMsg());
                // 跳转绑定手机号码页面
                startActivity(BindPhoneActivity.class);
                break;
            case Constant.USER_INFO_INCOMPLETE:
                // 未注册
                PrefUtil.putValueToSpMap(mContext, "token", httpResult.getMsg());
                // 跳转注册页面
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
}
