/*
 * Keeps the owner's current position in step with the ViewPager and calls refreshPage on each
 * selection; scroll events are ignored.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final KoroPagesFragment owner;

    PageChangeListener(KoroPagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Callbacks compare their stored position with this value before touching visible
        // controls.
        owner.position = position;
        owner.refreshPage();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
