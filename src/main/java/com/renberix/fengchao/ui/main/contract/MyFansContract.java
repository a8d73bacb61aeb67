package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.MyFans;

import java.util.List;

/**
 * 我的粉丝 关注
 */
public class MyFansContract {
    /**
     * One page of fans per call; userId is sent only when not 0 and isRead only when true.
     */
    public interface IView extends BaseView {
        void onFansSuccess(HttpResult<List<MyFans>> data);
    }


    public interface IPresenter {
        void fans(int userId, int page, boolean isRead);
    }
}
