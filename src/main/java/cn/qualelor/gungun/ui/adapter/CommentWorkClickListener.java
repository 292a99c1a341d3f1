/*
 * Reports a tap on the work area of a row bound with work type "2" through onWorkPicClick, passing
 * 0, the captured result's work id, flag 1 and an empty picture string.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RemindMeCommentInfo;

class CommentWorkClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final RemindMeCommentInfo.Result result;
	CommentWorkClickListener(RemindCommentAdapter adapter, RemindMeCommentInfo.Result result){
		this.adapter = adapter;
		this.result = result;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onWorkPicClick(0, result.work_id, 1, "");
		}
	}
}
