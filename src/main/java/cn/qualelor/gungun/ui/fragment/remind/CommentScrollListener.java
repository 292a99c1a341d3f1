/*
 * Starts load-more on the host once a scroll settles and the list cannot scroll further down. It
 * sets the host's swipe layout to loading and redraws the comment adapter.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动到底部并停止时，显示加载更多。
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
	private final CommentRemindFragment host;

	CommentScrollListener(CommentRemindFragment host) {
		this.host = host;
	}

 	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE
				&& !ViewCompat.canScrollVertically(recyclerView, 1)) {
			host.swipeLayout.setLoadingMore(true);
 			host.commentAdapter.notifyDataSetChanged();
		}
	}
}
