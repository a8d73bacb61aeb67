/*
 * initData checks the saved token first: without one it starts LoginActivity, finishes, and leaves
 * mPresenter null, and initView and loadData test that null to skip their work. With a token, the
 * three tab fragments go into a ViewPager that keeps all of them alive, tab views and pages select
 * each other, and loadData fetches the profile and asks whether a gift bag is offered. Its
 * permission result starts LocationService once all permissions are granted.
 */
package com.renberix.fengchao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.service.LocationService;
import com.renberix.fengchao.ui.login.LoginActivity;
import com.renberix.fengchao.ui.main.contract.GiftBagContract;
import com.renberix.fengchao.ui.main.contract.userInfo.UserInfoContract;
import com.renberix.fengchao.ui.main.dialog.GiftBagDialog;
import com.renberix.fengchao.ui.main.presenter.GiftBagPresenter;
import com.renberix.fengchao.ui.main.presenter.userInfo.UserInfoPresenter;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.PermissionsUtil;
import com.renberix.fengchao.utils.PrefUtil;
import com.renberix.fengchao.utils.ServiceUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.jzvd.Jzvd;

/**
 * The launcher. Without a saved token it hands over to LoginActivity; otherwise it hosts the Find, Message
 * and Me tabs with a bottom tab bar, stores the signed-in user under "user_info", and offers the festival
 * gift bag when the server has one.
 */
public class MainActivity extends BaseActivity<GiftBagPresenter> implements GiftBagContract.IView, UserInfoContract.IView {

    private UserInfoPresenter userInfoPresenter;
    private ViewPager viewpager;
    private View[] tabs;

    /** Opens the main screen as a new task, closing the sign-in screens under it. */
    public static void open(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the "token" key directly; an empty or missing value turns the launcher into a
        // pass-through to login.
        if (TextUtils.isEmpty(PrefUtil.getValueFromSpMap(mContext, "token"))) {
            startActivity(LoginActivity.class);
            finish();
            // Returning here leaves both presenters null, and that null is what the rest of the
            // class checks.
            return;
        }
        mPresenter = new GiftBagPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        viewpager = findViewById(R.id.viewpager);
        tabs = new View[]{findViewById(R.id.tv_tab_find), findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_me)};
        // tabs and viewpager are looked up before this check, so initListener can attach to them
        // even when the activity is on its way to login.
        if (mPresenter == null) {
            return;
        }
        List<Fragment> fragments = Arrays.asList(FindFragment.newInstance(), MessageFragment.newInstance(), MeFragment.newInstance());
        // A limit of 2 with three pages keeps every fragment alive whichever tab is shown, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The same three instances are returned each time; the adapter asks for an item
                // only when the fragment manager does not already hold it.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Marks the first tab at start, because ViewPager does not call onPageSelected for the
        // initial page.
        selectTab(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        for (int i = 0; i < tabs.length; i++) {
            int position = i;
            // false switches pages without the scroll animation; onPageSelected then moves the tab
            // highlight.
            tabs[i].setOnClickListener(v -> viewpager.setCurrentItem(position, false));
        }
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter != null) {
            // The two requests run independently, so their answers may arrive in either order.
            userInfoPresenter.userInfo();
            mPresenter.giftBag();
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onUserInfoSuccess(HttpResult<UserInfo> result) {
        // The profile is serialised with Gson, and each successful fetch overwrites the previous
        // copy.
        PrefUtil.putValueToSpMap(mContext, "user_info", new Gson().toJson(result.getData()));
    }

    @Override
    public void onGiftBagSuccess(HttpResult<HashMap<String, Integer>> data) {
        // is_show 1: there is a bag this user has not claimed yet.
        if (data.getData() != null && Integer.valueOf(1).equals(data.getData().get("is_show"))) {
            // The dialog's click calls sendGiftBag on the same presenter, which answers through
            // onSendGiftBagSuccess or onSendGiftBagFail.
            GiftBagDialog.newInstance().setViewClickListener(() -> mPresenter.sendGiftBag())
                    .show(getSupportFragmentManager(), "GiftBagDialog");
        }
    }

    @Override
    public void onSendGiftBagSuccess(HttpResult<String> data) {
        showToast(data.getData());
        // The claimed coins change the profile: the Me tab reloads it, as after a purchase.
        EventBusUtils.sendEvent(new Event<>("upload_user"));
    }

    @Override
    public void onSendGiftBagFail(String msg) {
        showToast(msg);
    }

    /**
     * FindFragment asks for permissions with request code 1001 on this activity's behalf.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Any missing permission gives only a toast; the service starts only when all of
            // PermissionsUtil.PERMISSIONS are granted.
            if (PermissionsUtil.getInstance(mContext).lacksPermissions(PermissionsUtil.PERMISSIONS)) {
                showToast("请开启相关权限");
            } else if (!ServiceUtils.isServiceRunning(mContext, "com.renberix.fengchao.service.LocationService")) {
                startService(new Intent(mContext, LocationService.class));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves a full-screen video first, as on the other screens that play one.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when initData sent the user to login before creating it.
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
        }
        super.onDestroy();
    }
}
