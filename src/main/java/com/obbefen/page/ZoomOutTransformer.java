/*
 * Grows pages about their centre to 1 + |position| and fades them to 1 - |position|, giving 1.3
 * and 0.7 at 0.3. Beyond ±1, alpha is 0.
 */
package com.obbefen.page;

import android.view.View;

public class ZoomOutTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float scale = Math.abs(position) + 1f;
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setAlpha(position < -1f || position > 1f ? 0f
				: 1f - (scale - 1f));
		if (position == -1f) {
			view.setTranslationX(view.getWidth() * -1);
		}
	}
}
