/*
 * Gets the tag flow layout's line count after showTags adds the tags, and shows the fragment's
 * points text only when the tags wrap past one line.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

import cn.qualelor.gungun.ui.view.FlowLayout;

class LineCountListener implements FlowLayout.OnLinesChangedListener {

	final KoroPublishFragment fragment;
	
	LineCountListener(KoroPublishFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLinesChanged(int lines) {
		if (lines > 1) {
			fragment.pointsText.setVisibility(View.VISIBLE);
		} else {
			fragment.pointsText.setVisibility(View.GONE);
		}
	}
}
