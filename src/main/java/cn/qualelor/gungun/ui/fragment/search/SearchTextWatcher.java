/*
 * Keeps search suggestions in step with the search box. Each typed change clears the stored
 * relations. It then either resets the current page for empty text or posts the trimmed keyword to
 * SEARCH_RELATION_URL, with SearchResultCallback handling the reply. Changes made while
 * settingChosenWord is set are skipped, and the delete button shows while the box holds text.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;

class SearchTextWatcher implements TextWatcher {

	final SearchFragment2 searchFragment;

	SearchTextWatcher(SearchFragment2 searchFragment) {

		this.searchFragment = searchFragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (searchFragment.settingChosenWord) {
			return;
		}
		// The text is trimmed, so "  " counts as empty and " cat " is sent as "cat".
		String inputKey = s.toString().trim();
		if (TextUtils.isEmpty(inputKey) || inputKey.equals("") || StringUtils.isEmpty(inputKey)) {
			searchFragment.userRelations.clear();
			searchFragment.tagRelations.clear();
			// The content page resets its search, while the user page shows its result state for
			// the empty key.
			if (searchFragment.viewPager.getCurrentItem() == 0) {
				searchFragment.pagerAdapter.getFirstFragment().resetSearch(inputKey);
			} else {
				searchFragment.pagerAdapter.getSecondFragment().showResultState(inputKey);
			}

			return;
		}
		searchFragment.userRelations.clear();
		searchFragment.tagRelations.clear();
		// One request is sent per change, so typing "cat" letter by letter sends "c", "ca" and
		// "cat".
		HttpClient.post().url(ApiConfig.SEARCH_RELATION_URL)
				.addParam("userid", String.valueOf(searchFragment.userId)).addParam("keyword", inputKey).build()
				.execute(new SearchResultCallback(this, inputKey));
	}

	@Override
	public void afterTextChanged(Editable s) {

		// This check uses the raw text, not the trimmed key used for requests.
		if (s.length() > 0 && !StringUtils.isEmpty(s.toString())) {
			searchFragment.deleteButton.setVisibility(View.VISIBLE);
		} else {
			searchFragment.deleteButton.setVisibility(View.GONE);
		}
	}

}
