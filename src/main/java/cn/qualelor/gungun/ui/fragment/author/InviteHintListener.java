/*
 * When the one-time invite hint popup is dismissed, shows the invite button that createView hid
 * while the hint was pending.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

import cn.qualelor.gungun.ui.view.ActionPopupWindow;

class InviteHintListener implements ActionPopupWindow.OnDismissListener {

	final KoroPublishFragment fragment;
	
	InviteHintListener(KoroPublishFragment koroPublishFragment) {
		this.fragment = koroPublishFragment;
	}

	@Override
	public void onDismiss() {
		fragment.inviteButton.setVisibility(View.VISIBLE);//hint消失之后显示邀请按钮
	}
}
