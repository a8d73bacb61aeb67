/*
 * Loads a list of strings for reporting and submits a report, sending each outcome to the bound
 * view. reportList sends an empty map and expects a string array, while report builds its map from
 * its arguments and expects a string. Both methods route errors to showError.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.ReportContract;

import java.util.HashMap;

public class ReportPresenter extends BasePresenter<ReportContract.IView> implements ReportContract.IPresenter {

    public ReportPresenter(ReportContract.IView view) {
        super(view);
    }

    @Override
    public void reportList() {
        // No parameters are needed for the list, so the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        addDisposable(apiServer.reportList(map), new BaseObserver<String[]>(mView) {
            @Override
            public void onSuccess(HttpResult<String[]> data) {
                if (mView != null) {
                    mView.onReportListSuccess(data);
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

    @Override
    public void report(int findId, int type, int reportedUserId, String reportContent) {
        HashMap<String, Object> map = new HashMap<>();
        // A findId of 0 leaves find_id out, while type, reported_user_id and report_content are
        // always sent. Example: report(0, 2, 15, text) sends type=2, reported_user_id=15 and the
        // text, with no find_id.
        if (findId != 0) {
            map.put("find_id", findId);
        }
        map.put("type", type);
        map.put("reported_user_id", reportedUserId);
        // reportContent is put in as given, so a null or empty string is sent without a check
        // here.
        map.put("report_content", reportContent);
        addDisposable(apiServer.report(map), new BaseObserver<String>(mView) {
            @Override
            public void onSuccess(HttpResult<String> data) {
                if (mView != null) {
                    mView.onReportSuccess(data);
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
