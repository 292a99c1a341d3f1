/*
 * Opens ProtocolFragment with the agreement URL from the AboutUs result when the user-agreement
 * text is tapped, starting it from the fragment held by the callback.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.view.View;
import android.view.View.OnClickListener;

import cn.qualelor.gungun.bean.AboutUs;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;

class AgreementClickListener implements OnClickListener {
	final AboutUsCallback callback;
	final AboutUs aboutUs;

	AgreementClickListener(AboutUsCallback callback, AboutUs aboutUs) {
		this.callback = callback;
		this.aboutUs = aboutUs;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.start(ProtocolFragment
				.newInstance(aboutUs.getUrl()));
	}
}
