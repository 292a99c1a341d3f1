// Stand-in for the Umeng social SDK's (com.umeng.socialize) platform names; only the platforms the
// app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
