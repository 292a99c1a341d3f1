/*
 * Shows the comment count in the comment list's title. It reads data.work_discuss_count from a
 * JSON reply and formats it into the comment_count string resource. A failed request leaves the
 * title unchanged.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.text.TextUtils;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCountCallback extends HttpCallback {

	final CommentListFragment fragment;

	CommentCountCallback(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call call, Exception e) {
	}

	@Override
	public void onSuccess(String result) {
		
		if (!TextUtils.isEmpty(result)) {

			try {
				JSONObject json = new JSONObject(result);
				if (!json.isNull("data")) {
					JSONObject data = (JSONObject) json.get("data");
					if (data != null) {
						// A missing or null count shows as 0. For example,
						// {"data":{"work_discuss_count":5}} passes "5" to the format string. A
						// non-empty reply that is not JSON is only logged.
						int count = data.isNull("work_discuss_count") ? 0 : data.getInt("work_discuss_count");
						String str = String.format(fragment._mActivity.getResources().getString(R.string.comment_count), String.valueOf(count));
						fragment.titleView.setText(str);
					} 
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
}
