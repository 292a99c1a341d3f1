package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;

import cn.qualelor.gungun.bean.DiscussList;
import cn.qualelor.gungun.net.callback.ContextCallback;

import java.lang.reflect.Type;

class DiscussListCallback extends ContextCallback<DiscussList> {

	final CommentListFragment fragment;

	final boolean refresh;

	DiscussListCallback(CommentListFragment fragment, Context context,
			Type type, boolean refresh) {
		super(context, type);
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(DiscussList list) {

		// A null or empty result leaves page, list and adapter untouched, so an empty response
		// keeps the items already shown.
		if (null != list && null != list.getResult()
				&& list.getResult().size() != 0) {

			fragment.page = list.getEnd();

			// With refresh false the new page replaces the list. With refresh true it is appended
			// after the current items.
			if (!refresh) {
				fragment.discusses.clear();
			}
			
			fragment.discusses.addAll(list.getResult());
			fragment.adapter.f();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Stops only the indicator that matches how this request started: pull-to-refresh when
		// refresh is false, load-more otherwise.
		if (!refresh) {
			fragment.swipeLayout.setRefreshing(false);
		} else {
			fragment.swipeLayout.setLoadingMore(false);
		}
	}

}
