/*
 * Handles the hot-user list reply by parsing the body through RollAdapter2.parseHotUsers. When
 * users come back, it replaces the contents of the shared list in place and refreshes the hot-user
 * adapter.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class HotUserListCallback extends HttpCallback {
    final RollAdapter2 outer;
    /**
     * Cleared and refilled rather than replaced, so this must be the same list the hot-user
     * adapter displays.
     */
    final List users;
    final RollAdapter2.HotUserAdapter adapter;

    HotUserListCallback(RollAdapter2 rollAdapter, List data, RollAdapter2.HotUserAdapter adapter1) {
        super();
        outer = rollAdapter;
        users = data;
        adapter = adapter1;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String data) {
        List<FoundHotUserData> result = outer.parseHotUsers(data);
        // A null or empty result only shows the no-more-data toast and leaves the current list
        // untouched.
        if (result == null || result.size() == 0) {
            AppUtils.showToast(outer.context, R.string.no_more_data);
        } else {
            users.clear();
            users.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
