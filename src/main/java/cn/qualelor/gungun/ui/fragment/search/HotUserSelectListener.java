package cn.qualelor.gungun.ui.fragment.search;

class HotUserSelectListener implements SearchUserFragment.KeywordSelectedListener {

	final HotDataCallback parentCallback;

	HotUserSelectListener(HotDataCallback parentCallback) {

		this.parentCallback = parentCallback;
	}

	@Override
	public void onKeywordSelected(String keyword) {

		// Setting the text fires SearchTextWatcher, which sends a relation request for this
		// keyword.
		parentCallback.searchFragment.searchInput.setText(keyword);
		// Puts the cursor after the last character of the keyword.
		parentCallback.searchFragment.searchInput.setSelection(keyword.length());
		// Copies the keyword to the content page as well.
		parentCallback.searchFragment.pagerAdapter.getFirstFragment().setKeyword(keyword);
	}

}
