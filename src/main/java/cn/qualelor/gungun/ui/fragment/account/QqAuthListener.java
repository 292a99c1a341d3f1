/*
 * Relays ShareHelper login results to AccountManagerFragment. Authorization passes the uid through
 * setUid. The later user-info result shows a fixed toast, prints each entry to standard output,
 * then calls onAuthSuccess with typeQq and the tag "qq". Every other callback is empty, so
 * failures, cancel and a missing app give no feedback from here.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.social.ShareHelper;

class QqAuthListener implements  ShareHelper.ShareListener {

    final AccountManagerFragment fragment;
    QqAuthListener(AccountManagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAuthSuccess(String uid, SHARE_MEDIA share_media) {
        // Only the uid is handed over here, with no toast; the fragment's own onAuthSuccess is
        // called from onInfoSuccess.
        fragment.setUid(uid);
    }

    @Override
    public void onAuthFailed(SHARE_MEDIA share_media) {

    }

    @Override
    public void onInfoSuccess(Map<String, Object> info) {
        AppUtils.showToast(fragment.getActivity(), "QQ \u767b录成功");

        for (Map.Entry<String, Object> entry : info.entrySet()) {

            System.out.println("------qq info :"+entry.getKey() + ":" + entry.getValue());

        }

        // The info map is forwarded as received, together with the fragment's type constant and
        // the literal tag.
        fragment.onAuthSuccess(fragment.typeQq, "qq", info);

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
