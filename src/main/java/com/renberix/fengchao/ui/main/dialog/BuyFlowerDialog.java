/*
 * Shows a list of flower-coin packages, lets one be selected, and hands the chosen package to a
 * caller-supplied listener when the pay button is tapped. initData creates the font, presenter,
 * backing list and adapter, and convertView then binds that adapter to the ListView. loadData asks
 * the presenter to init, and the packages arrive through onInitFlowersSuccess, which refills
 * mData, selects the first entry and refreshes the list. Selection is held twice: in each
 * FlowersBuy's selected flag, which the adapter reads for the row background, and in currentPos,
 * which the pay button reads. The item-click handler keeps the two in step.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.FlowersBuy;
import com.renberix.fengchao.model.FlowersBuyF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.FlowerBuyContract;
import com.renberix.fengchao.ui.main.presenter.FlowerBuyPresenter;

import java.util.ArrayList;
import java.util.List;

public class BuyFlowerDialog extends BaseDialog implements FlowerBuyContract.IView {

    /**
     * Condensed font loaded from assets and applied to the coin and price text of every newly
     * inflated row.
     */
    private Typeface tf;
    private ListAdapter mAdapter;
    private ListView lvCoin;
    private List<FlowersBuy> mData;
    public OnClickPayListener listener;
    private TextView tvPay;
    /**
     * Index into mData of the selected package, read by the pay button. Every path that sets it
     * also sets the matching FlowersBuy flag.
     */
    private int currentPos = 0;
    private FlowerBuyPresenter buyPresenter;

    public static BuyFlowerDialog newInstance() {
        Bundle args = new Bundle();
        BuyFlowerDialog fragment = new BuyFlowerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnClickPayListener {
        void onPayListener(FlowersBuy mFlowersBuy);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_flower;
    }

    @Override
    public void initData() {
        super.initData();
        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCONDENSEDC-2.TTF");
        buyPresenter = new FlowerBuyPresenter(this);
        mData = new ArrayList<>();
        mAdapter = new ListAdapter();

    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        //充值列表
        lvCoin = holder.getView(R.id.lv_coin);
        // Relies on initData having already created mAdapter and mData.
        lvCoin.setAdapter(mAdapter);
        // Clears every flag before setting the tapped one, so exactly one row shows the selected
        // background. For example, tapping row 2 after row 0 leaves only item 2 flagged and sets
        // currentPos to 2.
        lvCoin.setOnItemClickListener((parent, view, pos, l) -> {
            for (FlowersBuy flowersBuy : mData) {
                flowersBuy.setSelected(false);
            }
            mData.get(pos).setSelected(true);
            currentPos = pos;
            mAdapter.notifyDataSetChanged();
        });

        //立即支付
        tvPay = holder.getView(R.id.tv_pay);
        // Dismisses first, then passes the package at currentPos to the listener. A listener must
        // have been set through setOnClickPayListener, and at least one package must be loaded.
        tvPay.setOnClickListener(v -> {
            dismiss();
            listener.onPayListener(mData.get(currentPos));
        });
    }


    @Override
    public void loadData() {
        super.loadData();
        // Starts the package request; the list is filled only when the presenter calls back
        // onInitFlowersSuccess.
        buyPresenter.init();
    }

    @Override
    public void onInitFlowersSuccess(HttpResult<FlowersBuyF> result) {
        FlowersBuyF data = result.getData();
        // Replaces any earlier load and forces every flag to false, so no selection carried in the
        // response data survives.
        mData.clear();
        for (FlowersBuy d : data.getList()) {
            d.setSelected(false);
            mData.add(d);
        }
        // Defaults the selection to the first package and resets currentPos to match. This assumes
        // the response holds at least one package.
        mData.get(0).setSelected(true);
        currentPos = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public BuyFlowerDialog setOnClickPayListener(OnClickPayListener mListener) {
        listener = mListener;
        return this;
    }

    /**
     * Adapter reading mData directly; each item's id is simply its position.
     */
    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public FlowersBuy getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // Inflation, view lookups, typeface and paint flags run only for a new row. A recycled
            // row reuses the ViewHolder stored in its tag, so everything below must set every
            // per-item property again.
            if (view == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_flower, null);
                vh.ll_coin = view.findViewById(R.id.ll_coin);
                vh.tv_coin = view.findViewById(R.id.tv_coin);
                vh.iv_discount = view.findViewById(R.id.iv_discount);
                vh.tv_discount_money = view.findViewById(R.id.tv_discount_money);
                vh.tv_money = view.findViewById(R.id.tv_money);
                vh.tv_coin.setTypeface(tf);
                vh.tv_discount_money.setTypeface(tf);
                vh.tv_money.setTypeface(tf);
                // setFlags replaces the whole flag set, so anti-aliasing is passed along with
                // strike-through to keep the text smooth.
                vh.tv_discount_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            // Chooses the background from the item's selected flag, set by the click handler or
            // onInitFlowersSuccess.
            if (getItem(i).isSelected()) {
                vh.ll_coin.setBackgroundResource(R.mipmap.bg_flower_coin_buy_selected);
            } else {
                vh.ll_coin.setBackgroundResource(R.drawable.bg_grey);
            }
            vh.tv_coin.setText(getItem(i).getFlower_bi());
            // An empty original price means no discount, so the badge and crossed-out price are
            // hidden. A null original price takes the else branch. The else branch must set
            // VISIBLE again because a recycled row may have been hidden.
            if ("".equals(getItem(i).getOriginal_price())) {
                vh.iv_discount.setVisibility(View.GONE);
                vh.tv_discount_money.setVisibility(View.GONE);
            } else {
                vh.iv_discount.setVisibility(View.VISIBLE);
                vh.tv_discount_money.setVisibility(View.VISIBLE);
                // Prefixes a small, bold, coloured currency sign rendered through Html.fromHtml.
                // For example, an original price of 30 shows as a small ￥ followed by 30, struck
                // through.
                String originalPriceHtml = "<font color='#999999'><b><small><small>￥</small></small></b></font>" + getItem(i).getOriginal_price();
                vh.tv_discount_money.setText(Html.fromHtml(originalPriceHtml));
            }
            // The current price gets the same small currency prefix in a darker colour, without
            // strike-through.
            String priceHtml = "<font color='#333333'><b><small><small>￥</small></small></b></font>" + getItem(i).getPrice();
            vh.tv_money.setText(Html.fromHtml(priceHtml));
            return view;
        }

        /**
         * Per-row cache of the child views, stored as the row's tag.
         */
        public class ViewHolder {
            LinearLayout ll_coin;
            TextView tv_coin;
            ImageView iv_discount;
            TextView tv_discount_money;
            TextView tv_money;
        }

    }

}
