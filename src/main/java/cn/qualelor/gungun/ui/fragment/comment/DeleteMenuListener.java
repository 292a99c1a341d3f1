/*
 * Holds the user id, comment id and list position captured when the delete menu opened, and passes
 * them to CommentListFragment.deleteComment only after the user confirms in the popup.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import cn.qualelor.gungun.ui.view.DeletePopup;

class DeleteMenuListener implements DeletePopup.OnDeleteListener {
    final CommentListFragment fragment;
    final int userId;
    final int discussId;
    final int position;

    DeleteMenuListener(CommentListFragment fragment, int userId, int discussId, int position) {
        this.fragment = fragment;
        this.userId = userId;
        this.discussId = discussId;
        this.position = position;
    }

    @Override
    public void onDeleteConfirmed() {
        fragment.deleteComment(userId, discussId, position);
    }
}
