/*
 * Handles the reply to the invite request that inviteUsers sends. Success shows a short toast
 * through the fragment's activity, and onFinish adds nothing.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.http.callback.ContextCallback;

class InviteCallback extends ContextCallback {

	final KoroPublishFragment fragment;

	InviteCallback(KoroPublishFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Object jsonData) {
		Toast.makeText(fragment._mActivity, "邀请成功", Toast.LENGTH_SHORT).show();
	}
}
