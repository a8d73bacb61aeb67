/*
 * Declares a paged flower ranking for one find: flowerRankList takes the find id and a page, and
 * each page returns a list of FlowerLog.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;

public class FindFlowerRankContract {
    public interface IView extends BaseView {
        void onFlowerRankSuccess(HttpResult<List<FlowerLog>> data);
    }


    public interface IPresenter {
        void flowerRankList(int findId, int page);
    }
}
