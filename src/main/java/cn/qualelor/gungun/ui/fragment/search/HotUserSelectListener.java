/*
 * Handles a hot user tapped on the second page. It puts the keyword in the search box with the
 * cursor at the end and passes it to the first page as its keyword, without starting a search
 * there.
 */
package cn.qualelor.gungun.ui.fragment.search;

class HotUserSelectListener implements SearchUserFragment.KeywordSelectedListener {

	final HotDataCallback parentCallback;

	HotUserSelectListener(HotDataCallback parentCallback) {

		this.parentCallback = parentCallback;
	}

	@Override
	public void onKeywordSelected(String keyword) {

		// The flag keeps SearchTextWatcher from asking for suggestions for the chosen keyword.
		parentCallback.searchFragment.settingChosenWord = true;
		parentCallback.searchFragment.searchInput.setText(keyword);
		parentCallback.searchFragment.settingChosenWord = false;
		parentCallback.searchFragment.searchInput.setSelection(keyword.length());
		// The other page only receives the keyword, so it can search with it later.
		parentCallback.searchFragment.pagerAdapter.getFirstFragment().setKeyword(keyword);
	}

}
