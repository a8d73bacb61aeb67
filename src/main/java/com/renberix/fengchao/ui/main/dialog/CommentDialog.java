/*
 * Collects comment text and posts it either as a top-level comment on a find or as a reply to one
 * of its existing comments, chosen by the flag argument. newInstance packs flag, position and the
 * find into the arguments, and initData reads them back and creates the presenter. convertView
 * wires the input field and the send button, which validates the text and calls the presenter. A
 * successful post arrives through onCommentSuccess, which clears the input, dismisses the dialog
 * and forwards the CommentResult to the listener. Errors are only toasted.
 */
package com.renberix.fengchao.ui.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.renberix.fengchao.R;
import com.renberix.fengchao.base.dialog.BaseDialog;
import com.renberix.fengchao.model.CommentResult;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.ui.main.contract.userInfo.CommentContract;
import com.renberix.fengchao.ui.main.presenter.userInfo.CommentPresenter;
import com.renberix.fengchao.utils.ToastUtil;

public class CommentDialog extends BaseDialog implements CommentContract.IView {

    public OnSendCommentListener listener;
    /**
     * Value 1 sends a top-level comment, and any other value sends a reply to the comment at pos.
     * Only value 2 changes the input hint.
     */
    private int flag;
    /**
     * Index into the find's comment_log of the comment being replied to; not read when flag is 1.
     */
    private int pos;
    private Finds finds;
    EditText et_reply;
    private CommentPresenter mPresenter;

    public static CommentDialog newInstance(int flag, int pos, Finds finds) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putInt("pos", pos);
        args.putParcelable("finds", finds);
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        // Applies a no-title style with the edit-dialog animation each time the layout id is
        // requested.
        setStyle(STYLE_NO_TITLE, R.style.editdialog_anim_style);
        return R.layout.dialog_comment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle mArgs = getArguments();
        flag = mArgs.getInt("flag");
        pos = mArgs.getInt("pos");
        finds = mArgs.getParcelable("finds");
        mPresenter = new CommentPresenter(this);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        et_reply = holder.getView(R.id.et_reply);
        et_reply.requestFocus();
        et_reply.setText("");
        if (flag == 2) {
            // Shows which user is being replied to, taken from the comment at pos.
            et_reply.setHint("回复：@" + finds.getComment_log().get(pos).getUser_name());
        }
        holder.getView(R.id.tv_send).setOnClickListener(v -> {
            String commentText = et_reply.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input is rejected with a toast and
            // nothing is sent.
            if (TextUtils.isEmpty(commentText)) {
                ToastUtil.showToast(getContext(), "评论内容不能为空~");
                return;
            }
            if (flag == 1) {
                // Zero for parent id, parent user id and pid marks a top-level comment on the
                // find.
                mPresenter.comment(finds.getId(), commentText, 0, 0, 0);
            } else {
                // A reply carries the target comment's id, its author's user id and its pid, all
                // read from comment_log at pos.
                mPresenter.comment(finds.getId(), commentText, finds.getComment_log().get(pos).getId(), finds.getComment_log().get(pos).getUser_id(), finds.getComment_log().get(pos).getPid());
            }
        });
    }

    @Override
    public void onCommentSuccess(HttpResult<CommentResult> result) {
        // Clears the input before dismissing. A listener must have been set through
        // setOnSendCommentListener before a post succeeds.
        et_reply.setText("");
        dismiss();
        listener.sendResult(result.getData());
    }

    @Override
    public void showError(String s) {
        // Only toasts and leaves the dialog open, so the same text can be sent again.
        ToastUtil.showToast(getContext(), s);
    }

    public interface OnSendCommentListener {
        void sendResult(CommentResult result);
    }

    public CommentDialog setOnSendCommentListener(OnSendCommentListener mListener) {
        listener = mListener;
        return this;
    }
}
