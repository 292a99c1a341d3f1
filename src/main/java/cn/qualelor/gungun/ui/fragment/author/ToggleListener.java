/*
 * Forwards ScrollHideViewPager hide changes to the owner, passing isVisible straight to
 * setBottomBarVisible.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.ui.view.ScrollHideViewPager;

class ToggleListener implements ScrollHideViewPager.OnHideListener {
    final KoroPagesFragment owner;

    ToggleListener(KoroPagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onHideChanged(Boolean isVisible) {
        owner.setBottomBarVisible(isVisible);
    }
}
