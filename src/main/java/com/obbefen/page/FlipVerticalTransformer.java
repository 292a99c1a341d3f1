/*
 * The same flip about the horizontal centre line, in the opposite direction: position 0.25 tilts
 * by -45 degrees, and pages past half a unit are transparent and invisible.
 */
package com.obbefen.page;

import android.view.View;

/**
 * 垂直翻转
 */
public class FlipVerticalTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float rotation = -180f * position;
		view.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationX(rotation);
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
