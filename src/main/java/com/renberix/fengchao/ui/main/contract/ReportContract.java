/*
 * Declares an MVP pair with two requests, submitting a report and fetching a list. Each request
 * has its own view callback, and the list arrives as a string array.
 */
package com.renberix.fengchao.ui.main.contract;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.HttpResult;

public class ReportContract {

    public interface IView extends BaseView {

        void onReportSuccess(HttpResult<String> result);

        void onReportListSuccess(HttpResult<String[]> result);
    }

    public interface IPresenter {
        void report(int findId, int type, int reportedUserId, String reportContent);

        void reportList();
    }
}
