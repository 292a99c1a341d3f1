/*
 * Keeps BigImageFragment's pos in step with the pager: each newly selected page index is written
 * into the fragment, and the counter is redrawn from it.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.support.v4.view.ViewPager;

class BigImagePageListener implements ViewPager.OnPageChangeListener {

    final BigImageFragment fragment;

    BigImagePageListener(BigImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.pos = position;
        fragment.updatePageCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
