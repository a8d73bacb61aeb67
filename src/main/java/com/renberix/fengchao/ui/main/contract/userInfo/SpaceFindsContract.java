/*
 * Declares an MVP pair for a paged listing keyed by an int id. The view receives the entries as a
 * list of Finds.
 */
package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;

public class SpaceFindsContract {

    public interface IView extends BaseView {
        void onSpaceFindsSuccess(HttpResult<List<Finds>> result);
    }

    public interface IPresenter {
        void spaceFinds(int id, int page);
    }
}
