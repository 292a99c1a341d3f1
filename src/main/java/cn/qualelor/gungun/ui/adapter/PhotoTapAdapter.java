/*
 * Relays a photo view's tap, with its coordinates, to the pager adapter's page tap listener, and
 * does nothing when that listener is unset.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.publish.album.PhotoViewAttacher;

class PhotoTapAdapter implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter owner;

    PhotoTapAdapter(PhotoPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if(owner.pageTapListener != null) {
            owner.pageTapListener.onPhotoTap(view, x, y);
        }

    }
}
