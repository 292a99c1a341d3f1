/*
 * Rotates pages about a top corner by -90 degrees per position unit, using the left corner for
 * positive positions and the right otherwise.
 */
package com.obbefen.page;

import android.view.View;

public class RotateDownTransformer extends PageTransformer {
	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position > 0f ? 0f : view.getWidth());
		view.setPivotY(0f);
		view.setRotationY(-90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
