/*
 * Static layer over UMSocialService for share content and third-party sign-in, and over
 * MobclickAgent for page and account statistics. verifyOauth runs synchronously: it asks the
 * service for a platform uid and, when one comes back, reports authorization and then the platform
 * profile to the listener on the same thread. Page statistics come in pairs: enterPage with
 * leavePage, which also report the activity, and startPage with endPage, which report only the
 * tag.
 */
package cn.qualelor.gungun.social;

import android.app.Activity;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * 分享、第三方登录和页面统计。分享与登录经由 UMSocialService（本地替身，无平台 SDK）；页面统计交给 MobclickAgent。
 */
public class ShareHelper {

    /** Third-party sign-in results: authorization, then the platform profile. */
    public interface ShareListener {
        /**
         * Receives the uid from doOauthVerify; verifyOauth calls it before onInfoSuccess, and
         * calls only these two and onCancel.
         */
        void onAuthSuccess(String uid, SHARE_MEDIA platform);

        void onAuthFailed(SHARE_MEDIA platform);

        void onInfoSuccess(Map<String, Object> info);

        /** The profile request ended without a profile. */
        void onInfoComplete(int stCode, Map<String, Object> info);

        void onPostSuccess(SocializeEntity response);

        void onEntityComplete(int stCode, SocializeEntity entity);

        void onError(SocializeException exception, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);

        void onNotInstalled(SHARE_MEDIA platform);
    }

    /** Share results. */
    public interface SharePostCallback {
        void onStart();

        void onPostComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);

        void onPostSuccess(SHARE_MEDIA platform, SocializeEntity entity);

        void onPostFailure(SHARE_MEDIA platform, SocializeEntity entity);
    }

    public static UMSocialService getSocialService() {
        // Builds a new service object on every call; callers keep the instance they want to
        // configure and pass it back in.
        return new UMSocialService();
    }

    /** 注册分享平台。替身不需要平台的 app key 和回调处理，这里无事可做。 */
    public static void initShareSdk(UMSocialService service, Activity activity) {
    }

    /**
     * Only the four strings reach the service, passed in the same order; the activity is not
     * forwarded.
     */
    public static void setShareContent(UMSocialService service, Activity activity, String imageUrl,
                                       String title, String subtitle, String text) {
        service.setShareContent(imageUrl, title, subtitle, text);
    }

    /** 第三方登录：先授权（onAuthSuccess 带平台 uid），再取平台资料（onInfoSuccess）；未授权则 onCancel。 */
    public static void verifyOauth(UMSocialService service, Activity activity, SHARE_MEDIA platform,
                                   ShareListener listener) {
        // A null uid counts as not authorized and ends with onCancel alone, with no profile
        // request.
        String uid = service.doOauthVerify(platform);
        if (uid == null) {
            listener.onCancel(platform);
            return;
        }
        listener.onAuthSuccess(uid, platform);
        // The profile is requested only after onAuthSuccess has returned, and the map is handed
        // over as the service returns it.
        listener.onInfoSuccess(service.getPlatformInfo(platform));
    }

    /** 平台授权页的返回结果。替身从不打开平台的页面，所以没有结果要处理。 */
    public static void handleActivityResult(UMSocialService service, int requestCode, int resultCode,
                                            Intent data) {
    }

    /** 第三方账号登录成功后记下统计用的账号。 */
    public static void signInProfile(String platform, String userId) {
        MobclickAgent.onProfileSignIn(platform, userId);
    }

    /**
     * Starts the page and the activity session together; leavePage ends both, so the two calls
     * need the same tag.
     */
    public static void enterPage(Activity activity, String tag) {
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(activity);
    }

    public static void leavePage(Activity activity, String tag) {
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(activity);
    }

    /**
     * Records the page alone, without onResume or onPause; endPage closes it and takes the same
     * tag.
     */
    public static void startPage(String tag) {
        MobclickAgent.onPageStart(tag);
    }

    public static void endPage(String tag) {
        MobclickAgent.onPageEnd(tag);
    }
}
