/*
 * Passes a share icon tap, with the icon resource id and position captured in getView, to the
 * adapter's listener when one is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareAdapter owner;
	final int icon;
	final int position;

	ShareClickListener(ShareAdapter adapter, int iconRes, int itemPosition) {
		owner = adapter;
		icon = iconRes;
		position = itemPosition;
	}

	public void onClick(View v) {
		if (owner.listener != null)
            owner.listener.onShare(icon, position);
	}
}
