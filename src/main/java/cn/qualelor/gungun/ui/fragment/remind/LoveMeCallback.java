/*
 * Handles the server reply for the likes list of RemindLoveMeFragment. It writes the result
 * straight into that fragment's list, cursor, empty image and swipe layout. The refresh flag is
 * true for an appended page and false for a first page.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.view.View;

import cn.qualelor.gungun.bean.RemindLoveMeInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

 class LoveMeCallback extends HttpCallback {
	private final RemindLoveMeFragment fragment;
	private final boolean refresh;

	LoveMeCallback(RemindLoveMeFragment fragment, boolean refresh) {
		 this.fragment =fragment;
		 this.refresh=  refresh;
		
	}

	@Override
	public void onSuccess(String response) {
 			try {
	 			RemindLoveMeInfo result = fragment.parseResponse(response);
	 			if(result!= null && result.result!= null &&  result.result.size()!=0 ){
	 				fragment.swipeLayout.setLoadMoreEnabled(true);
	 				fragment.loadZeroImage.setVisibility(View.GONE);
	 				// The reply's end value becomes the cursor, which sets where the next page
	 				// starts.
	 				fragment.cursor = result.end;
 					if(!refresh){
	 					fragment.dataList.clear();
	 				}
 	 				fragment.dataList.addAll(result.result);
 	 				fragment.adapter.notifyDataSetChanged();
	 				
	 			}else{
	 				// An empty first page clears the list and shows the empty image. An empty
	 				// appended page keeps the list and disables load-more only when nothing has
	 				// been loaded at all.
	 				if (!refresh) {
	 					fragment.dataList.clear();
	 					fragment.adapter.notifyDataSetChanged();
	 					fragment.loadZeroImage.setVisibility(View.VISIBLE);
	 					fragment.swipeLayout.setLoadMoreEnabled(false);
	 				} else if (fragment.dataList==null ||  fragment.dataList.size() == 0) {
	 					fragment.swipeLayout.setLoadMoreEnabled(false);
	 				} else {
	 					fragment.swipeLayout.setLoadMoreEnabled(true);
	 				}
	 				  
	 			}
 			} catch (Exception e) {
   				e.printStackTrace();
			}  
 	}

	@Override
	public void onFailure(Call call, Exception e) {
   	}

	/**
	 * Stops the spinner that matches the request: the pull-to-refresh one for a first page, the
	 * load-more one for an appended page.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		if (!refresh) {
			fragment. swipeLayout.setRefreshing(false);
		} else {
			fragment. swipeLayout.setLoadingMore(false);

		 }
    } 
}
