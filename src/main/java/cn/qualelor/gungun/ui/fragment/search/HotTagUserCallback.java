/*
 * Handles the hot-user reply requested by SearchUserFragment.loadHotUsers during pull-to-refresh.
 * It stops the refresh indicator when the request finishes and puts the reply's hotuser list into
 * the found-user list when that list is non-empty.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.SearchHotTagUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

class HotTagUserCallback extends HttpCallback {
    final SearchUserFragment fragment;

    HotTagUserCallback(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success or failure, so the indicator never stays on.
        fragment.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        try {
            SearchHotTagUserData userData = ResponseParser.parseBean(response,
                    new HotTagUserTypeToken(this).getType());
            if (userData != null && userData.hotuser != null && userData.hotuser.size() != 0) {
                fragment.showFoundUsers(userData.hotuser);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
