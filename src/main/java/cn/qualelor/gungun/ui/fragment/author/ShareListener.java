/*
 * Share callback for the owner whose four handlers all have empty bodies, so the start, success,
 * failure and completion of a post trigger nothing in this class.
 */
package cn.qualelor.gungun.ui.fragment.author;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import cn.qualelor.gungun.social.ShareHelper;

class ShareListener implements ShareHelper.SharePostCallback {
    final KoroPagesFragment owner;

    ShareListener(KoroPagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPostSuccess(SHARE_MEDIA platform, SocializeEntity entity) {
    }

    @Override
    public void onPostFailure(SHARE_MEDIA platform, SocializeEntity entity) {
    }

    @Override
    public void onPostComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
    }
}
