/*
 * A single tap on a photo closes the image viewer by handing the tap to the activity's
 * onBackPressed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.publish.album.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final BigImageFragment.ImagePagerAdapter adapter;

    PhotoTapListener(BigImageFragment.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.fragment._mActivity.onBackPressed();
    }
}
