/*
 * Shows the membership purchase screen. The screen has a header with the user's avatar and expiry
 * text, a horizontal list of membership tiers, and a button that opens a payment dialog for the
 * chosen tier. initData reads the avatar and expiry from the launching intent and creates the
 * presenter. initView sizes the header images and fills mData with five built-in tiers. loadData
 * asks the presenter for the purchase limit. The presenter callbacks below edit mData and refresh
 * the adapter. mData, the adapter and curPos are shared by the click handlers and those callbacks.
 */
package com.renberix.fengchao.ui.main.me.vip;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.Event;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Vip;
import com.renberix.fengchao.model.VipData;
import com.renberix.fengchao.ui.main.contract.VipDataContract;
import com.renberix.fengchao.ui.main.dialog.VipPayTypeDialog;
import com.renberix.fengchao.ui.main.me.PayResultActivity;
import com.renberix.fengchao.ui.main.presenter.VipDataPresenter;
import com.renberix.fengchao.utils.DisplayUtil;
import com.renberix.fengchao.utils.EventBusUtils;
import com.renberix.fengchao.utils.GlideUtil;
import com.renberix.fengchao.utils.ListUtil;
import com.renberix.fengchao.utils.SystemUtil;
import com.renberix.fengchao.utils.status.StatusBarUtil;
import com.renberix.fengchao.view.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter drives this activity through the VipDataContract.IView callbacks, which deliver
 * its network results.
 */
public class VipActivity extends BaseActivity<VipDataPresenter> implements VipDataContract.IView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_status_bar)
    TextView tvStatusBar;
    @BindView(R.id.iv_vip_top)
    ImageView ivVipTop;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_vip_set)
    RecyclerView rvVipSet;
    @BindView(R.id.ll_opening)
    TextView llOpening;

    private int mDistanceY = 0;

    private VipSetAdapter mAdapter;

    /**
     * Backing list for the tier RecyclerView. The same reference is handed to VipSetAdapter, so
     * each edit here is followed by notifyDataSetChanged to redraw the cards.
     */
    private List<VipData> mData = new ArrayList<>();

    /**
     * Expiry text from the intent. Null or empty shows "暂未开通" instead of a date.
     */
    private String vip_end_time;

    private String avatar;

    /**
     * Index in mData of the last tapped tier. It starts at 0, matching the tier selected by
     * default, and the open button passes the tier at this index to the payment dialog.
     */
    private int curPos;


    @Override
    public void initData() {
        super.initData();
        // Assumes the launching intent carries extras. A missing "avatar" or "vip_end_time" key
        // just yields null.
        Bundle bundle = getIntent().getExtras();
        avatar = bundle.getString("avatar");
        vip_end_time = bundle.getString("vip_end_time");
        // The presenter is created here, before loadData and the callbacks use mPresenter.
        mPresenter = new VipDataPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        GlideUtil.show(mContext, avatar, civAvatar);
        if (TextUtils.isEmpty(vip_end_time)) {
            tvDate.setText("暂未开通");
        } else {
            tvDate.setText("有效期至" + vip_end_time);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal orientation lays the tier cards out in one sideways-scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipSet.setLayoutManager(manager);
        mAdapter = new VipSetAdapter(mContext, R.layout.item_vip_set, mData);
        rvVipSet.setAdapter(mAdapter);

        // The status bar spacer starts at height 0. It grows to the system "status_bar_height"
        // dimension only when that resource id is above 0 on KitKat or later, so the header
        // content sits below the status bar.
        ViewGroup.LayoutParams params = tvStatusBar.getLayoutParams();
        params.height = 0;
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                params.height = resources.getDimensionPixelSize(resourceId);
            }
        }
        tvStatusBar.setLayoutParams(params);
        initVipBg();
        initVipImg();
        // Five default tiers, levels 0 to 4, each starting unselected. The level picks the card
        // image in VipSetAdapter. The coin amount equals the price for the first three tiers and
        // is larger for the last two, e.g. price 348 gives 464 coins.
        VipData vipData = new VipData();
        vipData.setLevel(0);
        vipData.setPrice("30");
        vipData.setFlower_bi("30");
        vipData.setSelected(false);
        mData.add(vipData);

        VipData vipData1 = new VipData();
        vipData1.setLevel(1);
        vipData1.setPrice("98");
        vipData1.setFlower_bi("98");
        vipData1.setSelected(false);
        mData.add(vipData1);

        VipData vipData2 = new VipData();
        vipData2.setLevel(2);
        vipData2.setPrice("228");
        vipData2.setFlower_bi("228");
        vipData2.setSelected(false);
        mData.add(vipData2);

        VipData vipData3 = new VipData();
        vipData3.setLevel(3);
        vipData3.setPrice("348");
        vipData3.setFlower_bi("464");
        vipData3.setSelected(false);
        mData.add(vipData3);

        VipData vipData4 = new VipData();
        vipData4.setLevel(4);
        vipData4.setPrice("588");
        vipData4.setFlower_bi("980");
        vipData4.setSelected(false);
        mData.add(vipData4);
        // The first tier is pre-selected so that the highlighted card agrees with curPos 0.
        mData.get(0).setSelected(true);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 根据屏幕宽度设置背景大小
     */
    private void initVipBg() {
        // The bitmap's pixel width and height are read so its aspect ratio can be kept when it is
        // stretched to the screen width.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.bg_vip, bitmapOptions);
        int imageHeight = bitmapOptions.outHeight;
        int imageWidth = bitmapOptions.outWidth;
        Log.i("wk", "图片的宽度:" + imageWidth + "图片的高度:" + imageHeight);

        int screenWidth = SystemUtil.getScreenWidth(mContext);
        Log.i("wk", "屏幕的宽度:" + screenWidth);
        int realWidth = screenWidth;
        // Height scales by screenWidth / imageWidth. For example, a 750×1000 image on a 1080 px
        // screen gives 1000 × 1.44 = 1440 px. The 1.0 forces floating-point division, so the ratio
        // is not truncated to an integer.
        int realHeight = (int) (imageHeight * ((realWidth * 1.0) / imageWidth));
        Log.i("wk", "真实宽度:" + realWidth);
        Log.i("wk", "真实高度:" + realHeight);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        ivBg.setLayoutParams(layoutParams);
    }


    /**
     * 根据屏幕宽度设置图片大小
     */
    private void initVipImg() {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.bg_vip_top, bitmapOptions);
        int imageHeight = bitmapOptions.outHeight;
        int imageWidth = bitmapOptions.outWidth;
        Log.i("wk", "图片的宽度:" + imageWidth + "图片的高度:" + imageHeight);
        int screenWidth = SystemUtil.getScreenWidth(mContext);
        Log.i("wk", "屏幕的宽度:" + screenWidth);
        // The 18 dp side margin and 36 dp top margin are converted to pixels.
        int marginHorizontal = DisplayUtil.dip2px(mContext, 18);
        int marginTop = DisplayUtil.dip2px(mContext, 36);
        // Width is the screen width minus both side margins. For example, a 1080 px screen with 54
        // px margins gives 972, and a 690×300 image then gets a height of 300 × 972 / 690 ≈ 422
        // after the int cast truncates.
        int realWidth = screenWidth - marginHorizontal * 2;
        int realHeight = (int) (imageHeight * ((realWidth * 1.0) / imageWidth));
        Log.i("wk", "真实宽度:" + realWidth);
        Log.i("wk", "真实高度:" + realHeight);
        // The cast requires ivVipTop's layout params to be LinearLayout params; any other parent
        // type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivVipTop.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        layoutParams.setMargins(marginHorizontal, marginTop, marginHorizontal, 0);
        ivVipTop.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }


    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> finish());

        ivTitleBack.setOnClickListener(v -> finish());

        // Single choice: every selected flag is cleared, the tapped item is marked, its position
        // is stored in curPos, and all cards are redrawn.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (VipData datum : mData) {
                datum.setSelected(false);
            }
            curPos = position;
            mData.get(position).setSelected(true);
            mAdapter.notifyDataSetChanged();
        });
        llOpening.setOnClickListener(v -> {
                    // Opens the bottom payment dialog for the tier at curPos, and its callback
                    // receives a flag. Only flag 1 posts the "upload_user" and "openVipSuccess"
                    // events. Every flag is passed to PayResultActivity, and this screen then
                    // closes.
                    VipPayTypeDialog.newInstance(mData.get(curPos)).setOnClickPayListener(flag -> {
                        Bundle bundle = new Bundle();
                        if (flag == 1) {
                            EventBusUtils.sendEvent(new Event<>("upload_user"));
                            EventBusUtils.sendEvent(new Event<>("openVipSuccess"));
                        }
                        bundle.putInt("flag", flag);
                        startActivity(PayResultActivity.class, bundle);
                        finish();
                    }).setShowBottom(true).setOutCancel(true).show(getSupportFragmentManager(), "PayTypeDialog");
                }
        );

    }

    @Override
    public void loadData() {
        super.loadData();
        // The loading dialog is closed in onBuyVipLimit or in showError.
        showLoadingDialog("请稍候...");
        // Only the purchase limit is requested here. The tier list stays the five defaults unless
        // onVipDataSuccess replaces it.
        mPresenter.buyVipLimit();
    }

    @Override
    public void onVipDataSuccess(HttpResult<Vip> result) {
        // The list is cleared before the response is checked. An empty server list therefore
        // leaves mData empty and makes no limit request.
        mData.clear();
        List<VipData> list = result.getData().getList();
        if (!ListUtil.isEmpty(list)) {
            mData.addAll(list);
            // The purchase limit is fetched again only when the server list is non-empty; its
            // callback then trims and selects the list.
            mPresenter.buyVipLimit();
        }
    }

    @Override
    public void onBuyVipLimit(HttpResult<HashMap<String, Integer>> result) {
        dismissLoadingDialog();
        // When the server's "buy" value is 1, the first tier is removed and the rest shift down by
        // one. Otherwise all tiers are kept. Either way, whichever tier is now first gets marked
        // selected.
        if (result.getData().get("buy") == 1) {
            mData.remove(0);
        }
        mData.get(0).setSelected(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        // The loading dialog opened in loadData is also closed on error.
        super.showError(msg);
        dismissLoadingDialog();
    }
}
