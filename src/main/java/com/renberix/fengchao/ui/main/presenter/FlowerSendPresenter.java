/*
 * Runs the gift-sending flow for a find: init loads setup data as FlowersSendF, and send posts one
 * gift with the find id, count and coin amount and returns a SendFlowerResult. The two calls share
 * no state, and nothing here makes send depend on an earlier init. Errors from both requests go to
 * showError, so only the success callbacks tell the two apart.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.FlowersSendF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.ui.main.contract.FlowerSendContract;

import java.util.HashMap;

/**
 * 赠送礼物
 */
public class FlowerSendPresenter extends BasePresenter<FlowerSendContract.IView> implements FlowerSendContract.IPresenter {
    public FlowerSendPresenter(FlowerSendContract.IView view) {
        super(view);
    }

    @Override
    public void init() {
        // No arguments are sent; the FlowersSendF result is passed to onInitSuccss unchanged.
        HashMap<String, Object> parms = new HashMap<>();
        addDisposable(apiServer.sendFlowersInit(parms), new BaseObserver<FlowersSendF>(mView) {
            @Override
            public void onSuccess(HttpResult<FlowersSendF> t) {
                if (mView != null) {
                    mView.onInitSuccss(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }

    /**
     * position is never sent. It is handed back with the result so the view knows which item the
     * send was for. For example, send(12, 3, 30, 5) posts find_id=12, flower_num=3, flower_bi=30
     * and then calls onSendFlowersSuccess(5, t).
     */
    @Override
    public void send(int findId, int flowerNum, int flowerBi, int position) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("find_id", findId);
        parms.put("flower_num", flowerNum);
        parms.put("flower_bi", flowerBi);
        // position is captured by the anonymous observer, so each send in flight keeps its own
        // value even if several are started before any of them returns.
        addDisposable(apiServer.sendFlowers(parms), new BaseObserver<SendFlowerResult>(mView) {
            @Override
            public void onSuccess(HttpResult<SendFlowerResult> t) {
                if (mView != null) {
                    mView.onSendFlowersSuccess(position, t);
                }
            }

            // On failure position is not passed on, so the view cannot tell from showError which
            // item's send failed.
            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showError(msg);
                }
            }
        });
    }
}
