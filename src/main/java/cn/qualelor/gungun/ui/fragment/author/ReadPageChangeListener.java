/*
 * Pager listener that records each newly selected page index into ReadFragment.currentIndex;
 * scroll offsets and scroll-state changes are ignored.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.support.v4.view.ViewPager;

class ReadPageChangeListener implements ViewPager.OnPageChangeListener {
    final ReadFragment owner;

    ReadPageChangeListener(ReadFragment readFragment) {
        owner = readFragment;
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    public void onPageSelected(int i) {
        owner.currentIndex = i;
    }

    public void onPageScrollStateChanged(int i) {
    }
}
