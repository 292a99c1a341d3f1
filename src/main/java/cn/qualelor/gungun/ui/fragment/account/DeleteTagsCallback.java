/*
 * Handles the server reply to a tag-deletion request by showing the reply message. On success it
 * drops the deleted tags from the fragment's list and leaves edit mode. The fragment and the tags
 * chosen for deletion are captured when the request is sent, so removal happens only after the
 * server confirms.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.text.TextUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

class DeleteTagsCallback extends HttpCallback {
	final MySubscribeFragment fragment;
	final ArrayList selectedTags;

	DeleteTagsCallback(final MySubscribeFragment fragment,
					   ArrayList selected) {
		this.fragment = fragment;
		this.selectedTags = selected;
	}

	@Override
	public void onSuccess(final String responseBody) {
		if (!TextUtils.isEmpty(responseBody)) {
			try {
				JSONObject object = new JSONObject(responseBody);
				// A missing code becomes -1, which counts as failure. A missing msg becomes an
				// empty toast text.
				int code = object.isNull("code") ? -1 : object.getInt("code");
				String msg = object.isNull("msg") ? "" : object.getString("msg");
				AppUtils.showToast(fragment.getActivity(), msg);
				if (code == 0) {
					// removeAll matches the captured Tag objects through equals, not positions, so
					// the right rows go even though positions shift as items are removed.
					fragment.tags.removeAll(selectedTags);
					fragment.selectAllBox.setChecked(false);
					fragment.editCheckBox.setChecked(false);
					fragment.setEditMode(false);
					fragment.refreshState();
					// With nothing left to edit, the edit toggle stops taking taps.
					if (fragment.tags.size()==0) {
						fragment.editCheckBox.setClickable(false);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Call call, Exception e) {
	}
}
