/*
 * Squeezes pages horizontally to 1 minus |position|, anchored at the left edge when negative and
 * the right otherwise.
 */
package com.obbefen.page;

import android.view.View;

public class ScaleXTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position < 0f ? 0f : view.getWidth());
		view.setScaleX(position < 0f ? 1f + position : 1f - position);
	}
}
