/*
 * Relays ShareHelper login results to AccountManagerFragment. Authorization success shows a fixed
 * toast and stores the uid with setUid. Info success shows another fixed toast and calls
 * onAuthSuccess with typeSina, the tag "sina" and the info map. The remaining callbacks are empty,
 * so errors, cancel and a missing app are silent.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.social.ShareHelper;

class SinaAuthListener implements ShareHelper.ShareListener {

    final AccountManagerFragment fragment;

    SinaAuthListener(AccountManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthSuccess(String uid, SHARE_MEDIA share_media) {
        AppUtils.showToast(fragment.getActivity(), "新浪微博 \u6388\u6743成功");
        // The uid is stored right after the toast; nothing else happens until the info callback.
        fragment.setUid(uid);
    }

    @Override
    public void onAuthFailed(SHARE_MEDIA share_media) {

    }

    @Override
    public void onInfoSuccess(Map<String, Object> info) {

        AppUtils.showToast(fragment.getActivity(), "新浪微博 \u767b录成功");
        // The info map is forwarded unchanged; unlike the other listeners here, its entries are
        // not printed.
        fragment.onAuthSuccess(fragment.typeSina, "sina", info);

    }

    @Override
    public void onInfoComplete(int status, Map<String, Object> info) {

    }

    @Override
    public void onPostSuccess(SocializeEntity socializeEntity) {

    }

    @Override
    public void onEntityComplete(int status, SocializeEntity socializeEntity) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onNotInstalled(SHARE_MEDIA share_media) {

    }
}
