/*
 * Handles the user-info reply requested in MineFragment.loadData. It parses the reply into
 * OtherUserInfo and stores it on the fragment for sharing. When parsing gives an object, it also
 * refreshes the follow and fan counts.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.OtherUserInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import okhttp3.Call;

class OtherUserInfoCallback extends HttpCallback {

    final MineFragment fragment;

    OtherUserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Failures are ignored, leaving the counts from the stored user.
     */
    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            fragment.otherUserInfo = GsonParser.fromJson(s, OtherUserInfo.class);

            if (fragment.otherUserInfo != null) {
                fragment.attentionCountView.setText(String.valueOf(fragment.otherUserInfo.concern_num)); // 关注数量
                fragment.fansCountView.setText(String.valueOf(fragment.otherUserInfo.fans_num)); // 粉丝数量
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
