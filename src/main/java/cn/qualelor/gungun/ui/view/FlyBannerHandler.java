/*
 * Drives FlyBanner's auto-play: each message moves the pager one page on and schedules the next
 * message after autoPlayInterval. When the pager's window is gone, auto-play is stopped instead.
 */
package cn.qualelor.gungun.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FlyBannerHandler extends Handler {
	final FlyBanner banner;
	
	FlyBannerHandler(FlyBanner banner) {
		this.banner = banner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (banner.viewPager.getWindowVisibility() == View.GONE) {
			banner.stopAutoPlay();
		} else {
			banner.currentPosition++;
			banner.viewPager.setCurrentItem(banner.currentPosition);
			banner.autoPlayHandler.sendEmptyMessageDelayed(1000, banner.autoPlayInterval);
		}
	}

}
