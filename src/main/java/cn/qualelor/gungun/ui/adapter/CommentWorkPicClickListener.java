/*
 * Used for rows with work type "3": a click calls onWorkPicClick with 0, the captured result's
 * work id, flag 2, and the picture path of the first work_info entry of the item at the bound
 * position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RemindMeCommentInfo;

class CommentWorkPicClickListener implements View.OnClickListener {
	final RemindCommentAdapter adapter;
	final RemindMeCommentInfo.Result result;
	final int position;
	CommentWorkPicClickListener(RemindCommentAdapter adapter, RemindMeCommentInfo.Result result, int position){
		this.adapter = adapter;
		this.result = result;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onWorkPicClick(0, result.work_id, 2, adapter.items.get(position).getWork_info().get(0).getWork_pic());
		}
	}
}
