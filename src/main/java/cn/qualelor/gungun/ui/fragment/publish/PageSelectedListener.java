/*
 * Keeps the image viewer's current page index and page counter in step with the pager; the stored
 * index is what RemoveItemClickListener deletes.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.support.v4.view.ViewPager;

class PageSelectedListener implements ViewPager.OnPageChangeListener {

    final BigImageFragment fragment;

    PageSelectedListener(BigImageFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the counter is refreshed, so updatePageCount reads the new
        // page.
        this.fragment.position = position;
        this.fragment.updatePageCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
