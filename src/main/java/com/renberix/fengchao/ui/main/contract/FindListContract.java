package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;

/**
 * Searches finds by keyword and a time range given as strings, one page per call.
 */
public class FindListContract {
    public interface IView extends BaseView {
        void onFindListSuccess(HttpResult<List<Finds>> data);
    }


    public interface IPresenter {
        void findList(String keyword, String start_time, String end_time, int page);
    }
}
