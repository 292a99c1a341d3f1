/*
 * Handles the hot-tag reply for SearchFragment: it stops the refresh indicator when the request
 * finishes and shows the reply's hottag list when that list is non-empty.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.SearchHotTagUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

/**
 * 描述: 热门标签网络请求回调
 **/
class SearchHotTagCallback extends HttpCallback {

    final SearchFragment fragment;

    SearchHotTagCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Called on success and on failure alike.
        fragment.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            SearchHotTagUserData userData = ResponseParser.parseBean(response,
                    new HotTagTypeToken(this).getType());
            if (userData != null && userData.hottag != null && userData.hottag.size() != 0) {
                fragment.showHotTags(userData.hottag);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
