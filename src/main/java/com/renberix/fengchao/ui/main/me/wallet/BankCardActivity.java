/*
 * Shows the bound bank card. loadData opens a loading dialog and calls the presenter's bankcard.
 * The presenter answers with onBankCardSuccess, which fills the bank name and card number text
 * views, or with onBankCardFail, which shows the message as a toast. Both callbacks close the
 * dialog.
 */
package com.renberix.fengchao.ui.main.me.wallet;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.BaseActivity;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.ui.main.contract.MyBankCardContract;
import com.renberix.fengchao.ui.main.presenter.MyBankCardPresenter;

/**
 * The bound bank card, opened from the wallet when the card state is "04": the bank's name and the
 * card number, loaded through MyBankCardPresenter.
 */
public class BankCardActivity extends BaseActivity<MyBankCardPresenter> implements MyBankCardContract.IView {

    /**
     * The fields are package-private because BankCardActivity_ViewBinding assigns them directly.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_card_no)
    TextView tvBankCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new MyBankCardPresenter(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void loadData() {
        super.loadData();
        // The dialog stays up until one of the two callbacks below runs.
        showLoadingDialog("请稍候...");
        mPresenter.bankcard();
    }

    @Override
    public void onBankCardSuccess(HttpResult<MyBankCard> result) {
        dismissLoadingDialog();
        MyBankCard myBankCard = result.getData();
        tvBankName.setText(myBankCard.getBank_card_type_name());
        tvBankCardNo.setText(myBankCard.getBank_card_no());
    }

    @Override
    public void onBankCardFail(String errorMsg) {
        dismissLoadingDialog();
        showToast(errorMsg);
    }
}
