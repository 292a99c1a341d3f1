/*
 * Scales pages about their centre by adjustScale(|1 - position|, 0.5), or by adjustScale(1, 0.5)
 * when the position is negative. Positive positions shift left by a quarter width per unit, for
 * example 0.1 of the width at 0.4.
 */
package com.obbefen.page;

import android.view.View;

public class ZoomTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float scale;
		float height = view.getHeight();
		float width = view.getWidth();
		if (position < 0)
			scale = 1f;
		else
			scale = Math.abs(1.0f - position);
		scale = adjustScale(scale, 0.5f);
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setPivotX(0.5f * width);
		view.setPivotY(0.5f * height);

		view.setTranslationX(position < 0 ? width * position
				: -width * position * 0.25f);

	}
}
