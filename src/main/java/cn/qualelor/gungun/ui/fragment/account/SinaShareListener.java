/*
 * Receives social-SDK callbacks for Sina Weibo login. Auth success shows a toast and stores the
 * uid as a fallback. Profile success shows another toast and hands the map to
 * handlePlatformUserInfo with the Sina code. Every other callback dismisses the shared loading
 * dialog.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.social.ShareHelper;
import cn.qualelor.gungun.common.AppUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

class SinaShareListener implements ShareHelper.ShareListener {

    final LoginFragment fragment;

    SinaShareListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Leaves the dialog showing; only later callbacks dismiss it.
     */
    @Override
    public void onAuthSuccess(String uid, SHARE_MEDIA platform) {
        AppUtils.showToast(fragment.getActivity(),
                "新浪微博 授权成功");
        this.fragment.setAuthUid(uid);
    }

    @Override
    public void onAuthFailed(SHARE_MEDIA platform) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Unlike the QQ and WeChat listeners, this one does not log the map; PlatformLoginCallback
     * closes the dialog later.
     */
    @Override
    public void onInfoSuccess(Map<String, Object> info) {
        AppUtils.showToast(fragment.getActivity(),
                "新浪微博 登录成功");
        this.fragment.handlePlatformUserInfo(info, LoginFragment.PLATFORM_SINA);
    }

    /**
     * The status code and the map are ignored; only the dialog is closed.
     */
    @Override
    public void onInfoComplete(int stCode, Map<String, Object> info) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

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
     * Errors close the dialog without any message.
     */
    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Shows the cancel text through Toast.makeText directly, then closes the dialog.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(fragment.getContext(),R.string.umeng_socialize_text_cancel_authorize,Toast.LENGTH_SHORT).show();
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onNotInstalled(SHARE_MEDIA platform) {
        if(fragment.loadingDialog!=null){
            fragment.loadingDialog.dismiss();
        }
    }
}
