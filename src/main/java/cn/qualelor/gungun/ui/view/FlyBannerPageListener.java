/*
 * Keeps FlyBanner's pager looping over an adapter with one extra page at each end. When scrolling
 * settles on page 0, it jumps without animation to the last real page; on the page after the last
 * real one, it jumps to page 1. With 3 items the adapter has 5 pages, so settling on 4 jumps to 1
 * and settling on 0 jumps to 3.
 */
package cn.qualelor.gungun.ui.view;

import android.support.v4.view.ViewPager;

class FlyBannerPageListener implements ViewPager.OnPageChangeListener {
	final FlyBanner banner;
	
	FlyBannerPageListener(FlyBanner banner) {
		this.banner = banner;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			int _index = this.banner.viewPager.getCurrentItem();
			int _size = this.banner.viewPager.getAdapter().getCount() - 2;
			if (_index == 0) {
				this.banner.viewPager.setCurrentItem(_size, false);
			} else if (_index == (_size + 1)) {
				this.banner.viewPager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// Each selection updates currentPosition and switches the indicator to the matching real
		// item.
		this.banner.currentPosition = index % (this.banner.bannerItems.size() + 2);
		this.banner.switchIndicator(this.banner.toRealPosition(this.banner.currentPosition));
	}
}
