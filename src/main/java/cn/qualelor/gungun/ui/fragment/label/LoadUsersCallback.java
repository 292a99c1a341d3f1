/*
 * Replaces NoneRollActionFragment's hot-user rows with each successful response; failures leave
 * them as they are.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class LoadUsersCallback extends HttpCallback {
    final NoneRollActionFragment fragment;

    LoadUsersCallback(NoneRollActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Exception ex) {
        // ignore
    }

    @Override
    public void onSuccess(String json) {
        List<FoundHotUserData> userList = fragment.parseUserList(json);
        // Only a null parse keeps the old rows; an empty list clears them.
        if (userList != null) {
            fragment.userList.clear();
            fragment.userList.addAll(userList);
            fragment.userAdapter.notifyDataSetChanged();
        }
    }
}
