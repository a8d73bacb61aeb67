/*
 * Fetches one page of the list shown in a given user's space and passes it to the view. spaceFinds
 * puts the user id and page number in the request map and registers apiServer.spaceFindList with a
 * BaseObserver for a list of Finds via addDisposable. Success goes to onSpaceFindsSuccess and
 * errors to showError, each only when mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.SpaceFindsContract;

import java.util.HashMap;
import java.util.List;

public class SpaceFindsPresenter extends BasePresenter<SpaceFindsContract.IView> implements SpaceFindsContract.IPresenter {

    public SpaceFindsPresenter(SpaceFindsContract.IView view) {
        super(view);
    }

    @Override
    public void spaceFinds(int userId, int page) {
        final HashMap<String, Object> map = new HashMap<>();
        // Both values are sent as boxed ints and are not range-checked here; for example user 8,
        // page 1 becomes user_id=8 and page=1.
        map.put("user_id", userId);
        map.put("page", page);
        addDisposable(apiServer.spaceFindList(map), new BaseObserver<List<Finds>>(mView) {
                    @Override
                    public void onSuccess(HttpResult<List<Finds>> response) {
                        if (mView != null) {
                            mView.onSpaceFindsSuccess(response);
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
}
