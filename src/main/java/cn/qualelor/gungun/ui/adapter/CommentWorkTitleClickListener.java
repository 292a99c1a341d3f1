/*
 * Bound to the work area of rows with work type "1": a click passes the captured result's work id
 * to the listener's onWorkTitleClick, when a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RemindMeCommentInfo;

class CommentWorkTitleClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final RemindMeCommentInfo.Result result;
	CommentWorkTitleClickListener(RemindCommentAdapter adapter, RemindMeCommentInfo.Result result){
		this.adapter = adapter;
		this.result = result;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onWorkTitleClick(result.work_id);
		}
	}
}
