/*
 * Handles the feedback submission response. For any body that parses, it shows the server's msg as
 * a toast, and it closes FeedbackFragment only when code is 0.
 */
package cn.qualelor.gungun.ui.fragment.account;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

class FeedbackCallback extends HttpCallback {
	final FeedbackFragment fragment;

	FeedbackCallback(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call call, Exception e) {

	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			String msg = jsonObject.getString("msg");
			AppUtils.showToast(fragment.getActivity(), msg);
			if (code == 0) {
				fragment.pop();
			}
		} catch (JSONException e) {
			// A body without code or msg only logs the stack trace; no toast appears and the page
			// stays open.
			e.printStackTrace();
		}
	}
}
