/*
 * Relays the popup's confirmation to AccountManagerFragment.requestUnbind, using the binding type
 * code captured when the popup was shown.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.ui.view.BindTypePopup;

class BindTypeListener implements BindTypePopup.Listener {
	final AccountManagerFragment fragment;
	final int position;

	BindTypeListener(AccountManagerFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onTypeSelected() {
		fragment.requestUnbind(position);
	}
}
