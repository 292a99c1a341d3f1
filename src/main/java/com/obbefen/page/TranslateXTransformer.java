/*
 * Leaves negative positions untranslated; position 0.5 shifts a page left by half its width.
 */
package com.obbefen.page;

import android.view.View;

/**
 * 水平位移
 */
public class TranslateXTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
	}
}
