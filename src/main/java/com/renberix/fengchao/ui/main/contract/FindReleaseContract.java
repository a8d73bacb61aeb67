/*
 * Declares release, which sends a caller-built map of named values; onReleaseSuccess receives an
 * untyped HttpResult.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

import java.util.HashMap;

public class FindReleaseContract {
    public interface IView extends BaseView {
        void onReleaseSuccess(HttpResult data);
    }


    public interface IPresenter {
        void release(HashMap<String, Object> parms);
    }
}
