/*
 * Relays ShareHelper login results to AccountManagerFragment, showing a fixed toast for most
 * outcomes. Authorization success stores the uid via setUid. Info success prints every entry to
 * standard output and then calls onAuthSuccess with typeWeixin, the tag "weixin" and the info map.
 * Authorization failure, info completion, errors and a missing app only show fixed toasts; post,
 * entity and cancel callbacks do nothing.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.social.ShareHelper;

class WeixinAuthListener implements ShareHelper.ShareListener {


    final AccountManagerFragment fragment;
    WeixinAuthListener(AccountManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAuthSuccess(String uid, SHARE_MEDIA share_media) {

        AppUtils.showToast(fragment.getActivity(), "微信 \u6388\u6743成功");
        // The toast comes before setUid; the fragment's onAuthSuccess waits for onInfoSuccess.
        fragment.setUid(uid);

    }

    @Override
    public void onAuthFailed(SHARE_MEDIA share_media) {

        AppUtils.showToast(fragment.getActivity(), "微信 \u6388\u6743失败");

    }

    @Override
    public void onInfoSuccess(Map<String, Object> info) {


        AppUtils.showToast(fragment.getActivity(), "微信 \u767b录成功");

        for (Map.Entry<String, Object> entry : info.entrySet()) {
            // Each entry is printed as key:value with no prefix, unlike the other listener's
            // tagged output.
            System.out.println(entry.getKey() + ":" + entry.getValue());

        }


        // The map is passed on after printing, unchanged, with the fragment's type constant.
        fragment.onAuthSuccess(fragment.typeWeixin, "weixin", info);

    }

    @Override
    public void onInfoComplete(int status, Map<String, Object> info) {

        // The same fixed toast is shown on every call, whatever the status value; info is not
        // read.
        AppUtils.showToast(fragment.getActivity(), "微信 \u767b录失败");

    }

    @Override
    public void onPostSuccess(SocializeEntity socializeEntity) {

    }

    @Override
    public void onEntityComplete(int status, SocializeEntity socializeEntity) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {

        AppUtils.showToast(fragment.getActivity(), "授权失败，请重试");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onNotInstalled(SHARE_MEDIA share_media) {

        // Shown when ShareHelper reports the required app is not installed; no other action is
        // taken.
        AppUtils.showToast(fragment.getActivity(), "未安装微信,请先行安装");
    }
}
