/*
 * Shows a web page whose address comes in the "weburl" argument. The WebView has wide viewport,
 * overview mode, zoom and JavaScript turned on, and links followed from the page stay inside it.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class ProtocolFragment extends BaseFragment {
	protected String tag5 = "FragmentBannerWebView";
	private WebView webView;
	private String url;

	public ProtocolFragment() {

	}

	public static ProtocolFragment newInstance(String url) {
		ProtocolFragment fragment = new ProtocolFragment();
		Bundle bundle = new Bundle();
		bundle.putString("weburl", url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag5);
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.banner_webview);
		// getArguments is null unless the fragment was built through newInstance, so any other
		// construction path fails here.
		url = getArguments().getString("weburl");
		webView = (WebView) view.findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();

		ws.setUseWideViewPort(true);
		// web 可以放大缩小
		ws.setSupportZoom(true);
		// 支持javascript
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		// 加载页面
		webView.loadUrl(url);

		webView.setWebViewClient(new UrlLoadClient());

		return view;
	}

	@Override
	protected void loadData() {

	}

	private class UrlLoadClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

	}

}
