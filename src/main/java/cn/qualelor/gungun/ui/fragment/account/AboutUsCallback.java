/*
 * Fills AboutFragment's views from the server's AboutUs result: the version label, the social
 * accounts, the contact info, an update flag and a styled user-agreement link. Tapping that link
 * is handled by AgreementClickListener. The callback writes straight into the fragment's view
 * fields, so those fields must already be bound when the response arrives.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.AboutUs;
import cn.qualelor.gungun.common.TextLinkBuilder;
import cn.qualelor.gungun.http.callback.ContextCallback;

class AboutUsCallback extends ContextCallback<AboutUs>{
	final AboutFragment fragment;

	AboutUsCallback(AboutFragment fragment, Context context, Class<AboutUs> cls) {
		super(context, cls);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(AboutUs result) {
		String code = result.getVersion();
		fragment.latestVersionView.setText("v"+code);

		fragment.weiboView
				.setText(result.getSina());
		fragment.weixinView
				.setText(result.getWeixin());
		fragment.contactView
				.setText(result.getContact());

		// The flag shows whenever the server's version code differs from the installed one, in
		// either direction: server 12 against installed 11 shows it, and equal codes hide it.
		if (result.getVersion_code() != fragment.appContext
				.getVersionCode()) {
			fragment.versionFlagView.setVisibility(View.VISIBLE);
		} else {
			fragment.versionFlagView.setVisibility(View.GONE);
		}
		int blue = fragment.getActivity().getResources()
				.getColor(R.color.blue);
		new TextLinkBuilder(fragment.userAgreementView)
				.text(fragment.getResources().getString(
						R.string.user_newAgreemen))
				.color(blue).underline().apply();
		fragment.userAgreementView
				.setOnClickListener(new AgreementClickListener(
						this,result));
	}
}
