/*
 * Parses the profile reply into the fragment's userInfo and binds it to the header. Parse errors
 * are only printed, and network failures are ignored.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.OtherUserInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import okhttp3.Call;

class OtherUserInfoCallback2 extends HttpCallback {
    final OtherHomePageFragment fragment;

    OtherUserInfoCallback2(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            // userInfo is stored on the fragment because showShareDialog reads it later. A null
            // parse result leaves the page unbound.
            fragment.userInfo = GsonParser.fromJson(responseBody,
                    OtherUserInfo.class);
            if (fragment.userInfo != null) {
                fragment.bindUserInfo(fragment.userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }
}
