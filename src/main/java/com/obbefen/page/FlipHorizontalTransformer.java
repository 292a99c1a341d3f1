/*
 * Turns pages about their vertical centre line by 180 degrees per unit of position. Past half a
 * unit, which is beyond a quarter turn, they become transparent and invisible.
 */
package com.obbefen.page;

import android.view.View;

/**
 * 水平翻转
 */
public class FlipHorizontalTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float rotation = 180f * position;
		view.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(rotation);
	}

	@Override
	protected void onPostTransform(View page, float position) {
		super.onPostTransform(page, position);
		if (position > -0.5f && position < 0.5f) {
			page.setVisibility(View.VISIBLE);
		} else {
			page.setVisibility(View.INVISIBLE);
		}
	}
}
