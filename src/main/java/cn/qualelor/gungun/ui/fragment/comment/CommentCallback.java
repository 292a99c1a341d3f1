/*
 * Handles the response to posting a reply from CommentDetailFragment: on success it clears the
 * input box, resets the reply target and reloads the replies, and onFinish re-enables the input
 * that sendComment disabled before posting.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.http.callback.ContextCallback;

class CommentCallback extends ContextCallback {
    final CommentDetailFragment fragment;
    final AppContext appContext;

    CommentCallback(CommentDetailFragment fragment, Context context, AppContext appContext) {
        super(context);
        this.fragment = fragment;
        this.appContext = appContext;
    }

    @Override
    public void onSuccess(Object object) {
        fragment.inputEditText.setHint("");
        fragment.inputEditText.getText().clear();
        // Later sends go back to replying to the comment's author until another item is tapped.
        fragment.replyToUserId = fragment.userId;
        Toast.makeText(appContext, "评论成功", Toast.LENGTH_SHORT).show();
        fragment.onRefresh();
    }

    @Override
    public void onFinish() {
        fragment.inputEditText.setEnabled(true);
    }
}
