/*
 * Sends the owning image viewer back when the user taps a photo, by calling the hosting activity's
 * back press.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.adapter.PhotoPagerAdapter;

class CropBackPressListener implements PhotoPagerAdapter.OnPhotoTapListener {

    final BigImageFragment fragment;

    CropBackPressListener(BigImageFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.fragment._mActivity.onBackPressed();
    }
}
