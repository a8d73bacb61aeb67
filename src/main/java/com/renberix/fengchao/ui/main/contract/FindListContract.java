package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;

import java.util.List;

/**
 * Lists one page of finds for a tab (nav: "follow", "rec" or "nearby"), optionally narrowed by
 * search text and a city name; "nearby" also sends the current location when one is known.
 */
public class FindListContract {
    public interface IView extends BaseView {
        void onFindListSuccess(HttpResult<List<Finds>> data);
    }


    public interface IPresenter {
        void findList(String nav, String search, String city, int page);
    }
}
