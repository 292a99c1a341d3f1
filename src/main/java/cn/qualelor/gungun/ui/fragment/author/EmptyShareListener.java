/*
 * Share callback for KoroListFragment in which all four methods are empty. Handing it to
 * ShareHelper lets a share run without any start, success, failure or completion event reaching
 * the host; the host reference is stored but never read.
 */
package cn.qualelor.gungun.ui.fragment.author;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import cn.qualelor.gungun.social.ShareHelper;

class EmptyShareListener implements ShareHelper.SharePostCallback {

    final KoroListFragment host;

    EmptyShareListener(KoroListFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPostComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
    }

    @Override
    public void onPostSuccess(SHARE_MEDIA share_media, SocializeEntity socializeEntity) {
    }

    @Override
    public void onPostFailure(SHARE_MEDIA share_media, SocializeEntity socializeEntity) {
    }
}
