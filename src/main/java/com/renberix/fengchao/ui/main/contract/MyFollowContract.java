/*
 * Declares a paged follow list for a given userId; each page arrives at onFollowListSuccess as
 * MyFans entries, the same type the fans list uses.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;

import java.util.List;

public class MyFollowContract {
    public interface IView extends BaseView {
        void onFollowListSuccess(HttpResult<List<MyFans>> data);
    }


    public interface IPresenter {
        void followList(int userId, int page);
    }
}
