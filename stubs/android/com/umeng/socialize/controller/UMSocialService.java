// Stand-in for the Umeng social SDK's (com.umeng.socialize) UMSocialService controller. No platform
// app or SDK can be reached here: it keeps the share content the app sets, and signs in as the
// platform user named by the setting gungun.social.uid (Java system property); with none set, the
// sign-in is cancelled.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

    private final Map<String, String> shareContent = new HashMap<>();

    public void setShareContent(String imageUrl, String title, String subtitle, String text) {
        shareContent.put("image", imageUrl);
        shareContent.put("title", title);
        shareContent.put("subtitle", subtitle);
        shareContent.put("text", text);
    }

    /** What the next share would send: image, title, subtitle and text. */
    public Map<String, String> getShareContent() {
        return shareContent;
    }

    /** Signs in to the platform; answers the platform user id, or null when cancelled. */
    public String doOauthVerify(SHARE_MEDIA platform) {
        String uid = System.getProperty("gungun.social.uid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    /**
     * The signed-in user's profile, under the platform's own keys: WeChat gives unionid, openid,
     * nickname and headimgurl; QQ and Sina give uid, screen_name and profile_image_url. The image is
     * empty, as no outside host may be named.
     */
    public Map<String, Object> getPlatformInfo(SHARE_MEDIA platform) {
        String uid = doOauthVerify(platform);
        String name = platform.name().toLowerCase(Locale.US) + "_" + uid;
        Map<String, Object> info = new HashMap<>();
        if (platform == SHARE_MEDIA.WEIXIN) {
            info.put("unionid", uid);
            info.put("openid", uid);
            info.put("nickname", name);
            info.put("headimgurl", "");
        } else {
            info.put("uid", uid);
            info.put("screen_name", name);
            info.put("profile_image_url", "");
        }
        return info;
    }
}
