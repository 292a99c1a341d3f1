/*
 * Remembers the position and row type of the item whose report menu was opened, and passes the
 * reason text picked in ReportPopup to CommentDetailFragment.report.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import cn.qualelor.gungun.ui.view.ReportPopup;

class ReportClickListener implements ReportPopup.OnTextSelectListener {
    final CommentDetailFragment fragment;
    final int position;
    final int type;

    ReportClickListener(CommentDetailFragment fragment, int position, int type) {
        this.fragment = fragment;
        this.position = position;
        this.type = type;
    }

    @Override
    public void onTextSelected(String text) {
        fragment.report(position, text, type);
    }
}
