/*
 * Posts a comment, or a reply, on the item identified by findId and reports the result to the
 * view. comment always sends find_id and content, and adds the three reply-related ids only when
 * they are non-zero. The CommentResult response goes to onCommentSuccess and errors go to
 * showError, each only while mView is non-null.
 */
package com.renberix.fengchao.ui.main.presenter.userInfo;

import com.renberix.fengchao.base.mvp.BaseObserver;
import com.renberix.fengchao.base.mvp.BasePresenter;
import com.renberix.fengchao.model.CommentResult;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.CommentContract;

import java.util.HashMap;

public class CommentPresenter extends BasePresenter<CommentContract.IView> implements CommentContract.IPresenter {

    public CommentPresenter(CommentContract.IView view) {
        super(view);
    }

    @Override
    public void comment(int findId, String content, int commentId, int commentUserId, int pid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("find_id", findId);
        map.put("content", content);
        // Zero means absent, so these keys are left out rather than sent as 0. For example,
        // comment(5, "hi", 0, 0, 0) sends only find_id and content, while comment(5, "hi", 12, 7,
        // 3) sends all five keys.
        if (commentId != 0) map.put("comment_id", commentId);
        if (commentUserId != 0) map.put("comment_user_id", commentUserId);
        if (pid != 0) map.put("pid", pid);
        addDisposable(apiServer.comment(map), new BaseObserver<CommentResult>(mView) {
                    @Override
                    public void onSuccess(HttpResult<CommentResult> response) {
                        if (mView != null) {
                            mView.onCommentSuccess(response);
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
