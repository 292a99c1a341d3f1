/*
 * Handles the reply to the hot tag and hot user request sent by SearchFragment2. On success it
 * parses the JSON and copies non-empty lists into the fragment's hotTags and hotUsers. It then
 * shows them on the pager's two pages and gives each page a listener that fills the search box.
 * Failures are ignored.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.SearchHotTagUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.ArrayList;

import okhttp3.Call;

class HotDataCallback extends HttpCallback {

	final SearchFragment2 searchFragment;

	HotDataCallback(SearchFragment2 searchFragment) {

		super();
		this.searchFragment = searchFragment;
	}

	@Override
	public void onFailure(Call call, Exception e) {

	}

	@Override
	public void onSuccess(String json) {

		SearchHotTagUserData hotData = searchFragment.parseHotTagData(json);
		// A missing body or either missing list stops here, before the pages or listeners are
		// touched.
		if (hotData == null || hotData.hotuser == null || hotData.hottag == null) {
			return;
		}
		ArrayList<FoundHotUserData> hotuser = (ArrayList) hotData.getHotuser();
		ArrayList<SearchHotTagUserData.Hottag> hottag = (ArrayList<SearchHotTagUserData.Hottag>) hotData
				.getHottag();
		// An empty list leaves the earlier contents in place rather than clearing them.
		boolean hasData = hotuser != null && hotuser.size() != 0;
		if (hasData) {
			searchFragment.hotUsers.clear();
			searchFragment.hotUsers.addAll(hotuser);
		}
		if (hottag != null && hottag.size() != 0) {
			searchFragment.hotTags.clear();
			searchFragment.hotTags.addAll(hottag);
		}
		// The pages receive the fragment's own lists, so they show the kept contents even when one
		// reply list was empty.
		searchFragment.pagerAdapter.getFirstFragment().showHotTags(searchFragment.hotTags);
		searchFragment.pagerAdapter.getSecondFragment().showFoundUsers(searchFragment.hotUsers);
		// These listeners are set only after a successful reply, and each reply replaces them with
		// new ones.
		searchFragment.pagerAdapter.getFirstFragment().setKeywordListener(
				new HotTagSelectListener(this));
		searchFragment.pagerAdapter.getSecondFragment().setKeywordListener(
				new HotUserSelectListener(this));
	}

}
