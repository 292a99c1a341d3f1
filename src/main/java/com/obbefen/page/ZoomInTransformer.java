/*
 * Shrinks pages to 1 minus |position| (0.75 at 0.25), pivoting at mid-height on the left edge for
 * negative positions and the right otherwise.
 */
package com.obbefen.page;

import android.view.View;

public class ZoomInTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position < 0f ? 0f : view.getWidth());
		view.setPivotY(view.getHeight() / 2f);
		float scale = position < 0f ? 1f + position : 1f - position;
		view.setScaleX(scale);
		view.setScaleY(scale);
	}
}
