/*
 * Declares an MVP pair for posting a comment on a find, with parent comment, parent user and pid
 * ids. The view receives a CommentResult.
 */
package com.renberix.fengchao.ui.main.contract.userInfo;

import com.renberix.fengchao.base.mvp.BaseView;
import com.renberix.fengchao.model.CommentResult;
import com.renberix.fengchao.model.HttpResult;

public class CommentContract {

    public interface IView extends BaseView {

        void onCommentSuccess(HttpResult<CommentResult> result);
    }

    public interface IPresenter {
        /**
         * CommentDialog passes zero for parent_id, parent_user_id and pid when posting a top-level
         * comment.
         */
        void comment(int find_id, String content, int parent_id, int parent_user_id, int pid);
    }
}
