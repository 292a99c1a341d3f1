/*
 * For positions from -1 to 1, shrinks pages about their centre to no less than 0.85, pulls them
 * toward the middle and fades them toward alpha 0.5. Pages outside that range are left untouched.
 */
package com.obbefen.page;

import android.view.View;

public class CardStackTransformer extends PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float HALF_VALUE = 0.5f;

	@Override
	protected void onTransform(View page, float position) {

		if (position >= -1f && position <= 1f) {
			float pageHeight = page.getHeight();
			float pageWidth = page.getWidth();

			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			float vertical = (1 - scaleFactor) * pageHeight / 2;
			float horizontal = (1 - scaleFactor) * pageWidth / 2;

			page.setPivotY(HALF_VALUE * pageHeight);
			page.setPivotX(HALF_VALUE * pageWidth);

			if (position < 0) {
				page.setTranslationX(horizontal - vertical / 2);
			} else {
				page.setTranslationX(-horizontal + vertical / 2);
			}

			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

			// Position 0.1 gives scale 0.9 and alpha 0.5 + (0.05/0.15)*0.5, about 0.67. Any
			// position past ±0.15 gives 0.5.
			page.setAlpha((0.5f) + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE))
					* (1 - HALF_VALUE)));
		}

	}
}
