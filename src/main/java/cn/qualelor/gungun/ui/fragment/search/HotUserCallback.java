/*
 * Handles the reply to the hot-user request sent when the roll_one_roll view is clicked, and shows
 * the parsed users when there are any.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class HotUserCallback extends HttpCallback {
    final SearchUserFragment fragment;

    HotUserCallback(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        // parseFoundUsers returns null when parsing throws, so null is checked here.
        List<FoundHotUserData> foundUsers = fragment.parseFoundUsers(response);
        if (foundUsers != null && foundUsers.size() != 0) {
            fragment.showFoundUsers(foundUsers);
        }
    }
}
