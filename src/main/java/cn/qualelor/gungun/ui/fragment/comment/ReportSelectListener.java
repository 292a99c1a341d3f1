/*
 * Passes the report type picked in a ReportPopup to the fragment's report method, together with
 * the comment position fixed at construction.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import cn.qualelor.gungun.ui.view.ReportPopup;

class ReportSelectListener implements ReportPopup.OnTextSelectListener {

	final CommentListFragment fragment;

	final int position;

	ReportSelectListener(CommentListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onTextSelected(String type) {
		fragment.report(position, type);
	}
}
