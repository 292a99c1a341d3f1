/*
 * Applies one page of subscribed tags to MySubscribeFragment. page is the offset the request used,
 * and loadMore tells an append from a refresh. It replaces or extends the shared tags list,
 * toggles the empty view, stops the matching spinner and stores the server's end value as the next
 * offset.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.MySubscribe;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import com.google.gson.reflect.TypeToken;

import okhttp3.Call;


class SubscribeLoadCallback extends HttpCallback {
	final int page;
	final boolean loadMore;
	final MySubscribeFragment fragment;

	SubscribeLoadCallback(final MySubscribeFragment fragment,
			final int p, boolean b) {
		this.fragment = fragment;
		page = p;
		loadMore = b;
	}

	@Override
	public void onSuccess(String responseBody) {
		try {
			MySubscribe mySubscribe = ResponseParser.parseBean(responseBody,
					new TypeToken<BaseBean<MySubscribe>>() {}.getType());
			if (mySubscribe.result == null
					|| mySubscribe.result.size() == 0) {
				// An empty refresh clears the list and shows the empty image. An empty load-more
				// leaves the list as it is.
				if (!loadMore) {
					fragment.tags.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
				if (page == 0&&loadMore) {
					AppUtils.showToast(fragment.getActivity(), R.string.no_more_data);
				}
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.editCheckBox.setVisibility(View.VISIBLE);
				// A page fetched from offset 0 replaces the list, even when it came from
				// load-more.
				if (page == 0) {
					fragment.tags.clear();
				}
				fragment.tags.addAll(mySubscribe.result);
				fragment.adapter.notifyDataSetChanged();
			}
			if (loadMore) {
				fragment.refreshLayout.setLoadingMore(false);
			} else {
				fragment.refreshLayout.setRefreshing(false);
			}
			// An end of 0 is treated as no further page, so nextOffset keeps its old value.
			// Example: a reply with end 20 makes the next load-more send start=20.
			if (mySubscribe.end == 0) {
				AppUtils.showToast(fragment.getActivity(),
						R.string.no_more_data);
			} else {
				fragment.nextOffset = mySubscribe.end;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Repeats the spinner stop from onSuccess, which is skipped when parsing throws.
		if (loadMore) {
			fragment.refreshLayout.setLoadingMore(false);
		} else {
			fragment.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onFailure(Call call, Exception e) {
	}

}
