/*
 * Carries the ids, adapter position and row type captured at long-press time in
 * CommentDetailFragment. It forwards them to deleteReply only once the user confirms in the delete
 * popup, so no request is sent before confirmation.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import cn.qualelor.gungun.ui.view.DeletePopup;

class DeleteClickListener implements DeletePopup.OnDeleteListener {
    final CommentDetailFragment fragment;
    final int userId;
    final int discussId;
    final int position;
    final int type;

    DeleteClickListener(CommentDetailFragment fragment, int userId, int discussId, int position, int type) {
        this.fragment = fragment;
        this.userId = userId;
        this.discussId = discussId;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onDeleteConfirmed() {
        fragment.deleteReply(userId, discussId, position, type);
    }
}
