/*
 * Shows a payment-collection QR code whose content is an address fetched through the presenter,
 * with the chosen amount appended as a money query parameter. initData creates the presenter, and
 * loadData asks it for the address; onQrCodeCollSuccess receives the address and draws the code.
 * The amount is held only in the text of tvCollectionPrice. When the settings dialog confirms, the
 * new amount is written there and the address is requested again, so the redrawn code carries the
 * new amount.
 */
package com.renberix.fengchao.ui.main.me.collection_code;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.QrCodeCollContract;
import com.renberix.fengchao.ui.main.me.wallet.WalletActivity;
import com.renberix.fengchao.ui.main.presenter.QrCodeCollPresenter;
import com.renberix.fengchao.utils.QrCodeUtil;
import com.renberix.fengchao.utils.status.StatusBarUtil;

public class CollectionCodeActivity extends BaseActivity<QrCodeCollPresenter> implements QrCodeCollContract.IView {
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.tv_collection_price)
    TextView tvCollectionPrice;
    private CollectionSettingDialog collectionSettingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_code;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new QrCodeCollPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The dialog is built once and reused for every show; initListener registers its confirm
        // callback, so this instance must already exist by then.
        collectionSettingDialog = new CollectionSettingDialog();
        collectionSettingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.basedialog_anim_style);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.qrCodeColl();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The text is updated before the request because the success callback reads the price back
        // from this view.
        collectionSettingDialog.setOnClickConfirmListener(price -> {
            tvCollectionPrice.setText(price);
            mPresenter.qrCodeColl();
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_collection_hitory, R.id.rl_collection_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_collection_setting:
                collectionSettingDialog.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.rl_collection_hitory:
                Bundle bundle = new Bundle();
                // The history row opens the wallet screen with a balance of 0.
                bundle.putDouble("balance", 0);
                startActivity(WalletActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onQrCodeCollSuccess(HttpResult<String> result) {
        String url = result.getData();
        // Example: if the view shows 500, the encoded text is the returned address followed by
        // ?money=500.
        String price = tvCollectionPrice.getText().toString();
        StringBuffer code = new StringBuffer();
        code.append(url);
        code.append("?money=" + price);
        Log.e("生成二维码", url + "?money=" + price);
        // Renders an 800 by 800 pixel, black-on-white bitmap of the combined text, encoded as
        // UTF-8.
        Bitmap bitmap = QrCodeUtil.createQRCodeBitmap(code.toString(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        ivQrCode.setImageBitmap(bitmap);
    }
}
