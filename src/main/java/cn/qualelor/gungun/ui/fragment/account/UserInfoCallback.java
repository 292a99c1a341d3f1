/*
 * Parses the user info reply with User.parse and shows the result on PersonDataFragment through
 * showUser; a failed request leaves the form unchanged.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class UserInfoCallback extends HttpCallback {

    final PersonDataFragment owner;

    UserInfoCallback(PersonDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        User user = User.parse(owner.getActivity(), result);
        PersonDataFragment.showUser(owner, user);
    }
}
