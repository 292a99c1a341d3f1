/*
 * Template for ViewPager page transformers whose reset step gives each subclass an untransformed
 * page on every call, so values from an earlier frame do not build up.
 */
package com.obbefen.page;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画的基类：每次先复位页面，再交给子类的 onTransform，最后 onPostTransform。
 * isPagingEnabled() 为 false 时，position 在 (-1, 1) 内的页面不随 ViewPager 滑动，叠在原位由子类做动画；
 * 停在 ±1 及更远的页面留在原来的屏幕外位置，不盖住当前页。
 */
public abstract class PageTransformer implements ViewPager.PageTransformer {

	protected abstract void onTransform(View page, float position);

	@Override
	public void transformPage(View page, float position) {
		onPreTransform(page, position);
		onTransform(page, position);
		onPostTransform(page, position);
	}

	public boolean isPagingEnabled() {
		return false;
	}

	protected void onPreTransform(View page, float position) {
		page.setRotation(0f);
		page.setRotationX(0f);
		page.setRotationY(0f);
		page.setScaleX(1f);
		page.setScaleY(1f);
		// The pivot is reset to the top-left corner, so a subclass that rotates or scales about
		// the centre has to set its own pivot.
		page.setPivotX(0f);
		page.setPivotY(0f);
		page.setTranslationY(0f);
		boolean stacked = !isPagingEnabled() && position > -1f && position < 1f;
		// This cancels the pager's own offset: with width 1080 and position 0.5 the page is
		// shifted by -540, back over the current page.
		page.setTranslationX(stacked ? -page.getWidth() * position : 0f);
		page.setAlpha(1f);
	}

	protected void onPostTransform(View page, float position) {
	}

	/** 缩放值不小于 min。 */
	protected static float adjustScale(float scale, float min) {
		return scale < min ? min : scale;
	}
}
