/*
 * Handles the reply to the roll button's request. It parses a list of hot users, swaps it into the
 * holder's hotUsers in place, then refreshes the adapter.
 */
package cn.qualelor.gungun.ui.fragment.found;

import java.util.ArrayList;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

class HotUserListCallback extends HttpCallback {

	final HotUserFragment.RollClickListener owner;

	HotUserListCallback(HotUserFragment.RollClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Call call, Exception e) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String json) {
		try {
			ArrayList<FoundHotUserData> refreshedHotUsers = (ArrayList<FoundHotUserData>) ResponseParser.parseBean(
					json, new HotUserListType().getType());
			// A null or empty list keeps the current rows, so an empty roll changes nothing.
			if (refreshedHotUsers == null || refreshedHotUsers.size() == 0) {
				return;
			}
			owner.outer.hotUsers.clear();
			owner.outer.hotUsers.addAll(refreshedHotUsers);
			if (owner.outer.adapter != null) {
				owner.outer.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
