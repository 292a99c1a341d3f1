package com.obbefen.page;

import android.view.View;

public class ZoomFadeTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		float scale;
		if (position < 0)
			scale = position + 1f;
		else
			scale = Math.abs(1f - position);
		view.setScaleX(scale);
		view.setScaleY(scale);
		// Scale and alpha are 1 at the centre and 0.5 at position ±0.5; pages beyond ±1 are made
		// fully transparent.
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setAlpha(position < -1f || position > 1f ? 0f : scale);
	}
}
