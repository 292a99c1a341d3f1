/*
 * Rotates pages about a mid-height edge by 90 degrees per position unit, using the right edge for
 * negative positions and the left edge otherwise.
 */
package com.obbefen.page;

import android.view.View;

public class RotateUpTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position < 0f ? view.getWidth() : 0f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
