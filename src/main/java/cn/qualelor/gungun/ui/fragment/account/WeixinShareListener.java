/*
 * Receives social-SDK callbacks for WeChat login. Auth success toasts and stores the uid. Profile
 * success logs the map and hands it to handlePlatformUserInfo with the WeChat code, whose key
 * mapping reads unionid, headimgurl and nickname. Unlike the QQ and Sina listeners, most failure
 * callbacks here also show a message before dismissing the shared loading dialog.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.common.AppUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

class WeixinShareListener implements ShareHelper.ShareListener {

    final LoginFragment fragment;

    WeixinShareListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the uid as the fallback used when the profile map has no unionid.
     */
    @Override
    public void onAuthSuccess(String uid, SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getActivity(), "微信 授权成功");
        this.fragment.setAuthUid(uid);
    }

    @Override
    public void onAuthFailed(SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getActivity(),
                "微信 授权失败");
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Each entry is printed as key:value before the server login starts.
     */
    @Override
    public void onInfoSuccess(Map<String, Object> info) {
        AppUtils.showToast(fragment.getActivity(),
                "微信 登录成功");
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            System.out.println(entry.getKey() + ":" + entry.getValue());
        }

        this.fragment.handlePlatformUserInfo(info, LoginFragment.PLATFORM_WEIXIN);
    }

    /**
     * Shows the login-failed message whatever stCode carries, then closes the dialog.
     */
    @Override
    public void onInfoComplete(int stCode, Map<String, Object> info) {
        AppUtils.showToast(fragment.getActivity(),
                "微信 登录失败");
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * The post and entity callbacks only close the dialog.
     */
    @Override
    public void onPostSuccess(SocializeEntity response) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onEntityComplete(int stCode, SocializeEntity entity) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * SDK errors show an authorization-failed message asking the user to retry.
     */
    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getActivity(),
                "授权失败，请重试");
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getContext(), R.string.umeng_socialize_text_cancel_authorize);
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Tells the user to install WeChat first, then closes the dialog.
     */
    @Override
    public void onNotInstalled(SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getActivity(),
                "未安装微信,请先行安装");
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }
}
