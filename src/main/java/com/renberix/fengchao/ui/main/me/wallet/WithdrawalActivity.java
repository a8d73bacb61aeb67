/*
 * Lets the user withdraw wallet money to the card that WalletActivity passes in under
 * "mybankcard". The screen shows the card's bank name and balance, and the all-in tap copies that
 * balance into the amount box. Confirm sends the trimmed amount to WithdrawalPresenter behind a
 * loading dialog. On success the screen shows the server's message and closes. An error goes
 * through showError, which also closes the dialog so the user can try again.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.ui.main.contract.WithdrawalContract;
import com.renberix.fengchao.ui.main.presenter.WithdrawalPresenter;

public class WithdrawalActivity extends BaseActivity implements WithdrawalContract.IView {

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.tv_all_input)
    TextView tvAllInput;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private MyBankCard myBankCard;

    private WithdrawalPresenter withdrawalPresenter;

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding this card, because initView reads it
        // without a check.
        myBankCard = bundle.getParcelable("mybankcard");

        withdrawalPresenter = new WithdrawalPresenter(this);

    }

    @Override
    public void initView() {
        super.initView();
        tvBankName.setText(myBankCard.getBank_card_type_name());
        tvAllMoney.setText(myBankCard.getBalance());
    }

    @Override
    public void initListener() {
        super.initListener();

        ivBack.setOnClickListener(view -> {
            finish();
        });

        tvAllInput.setOnClickListener(view -> {
            etMoney.setText(myBankCard.getBalance());
        });

        tvConfirm.setOnClickListener(view -> {
            // The amount is sent as typed, minus surrounding spaces, with no parsing here; an
            // empty box sends an empty string.
            String cashoutAmount = etMoney.getText().toString().trim();
            showLoadingDialog("请稍候...");
            withdrawalPresenter.cashOut(cashoutAmount);
        });
    }

    @Override
    public void onCashOutSuccess(HttpResult<String> result) {
        dismissLoadingDialog();
        // The server's reply text is shown as the toast before the screen closes.
        showToast(result.getData());
        finish();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

}
