/*
 * Handles a hot tag tapped on the first page. It puts the tag name in the search box with the
 * cursor at the end and passes it to the second page as its keyword, without starting a search
 * there.
 */
package cn.qualelor.gungun.ui.fragment.search;

class HotTagSelectListener implements SearchFragment.TagListener {

	final HotDataCallback parentCallback;

	HotTagSelectListener(HotDataCallback parentCallback) {

		this.parentCallback = parentCallback;
	}

	@Override
	public void onTag(String tagName) {

		// The flag keeps SearchTextWatcher from asking for suggestions for the chosen tag.
		parentCallback.searchFragment.settingChosenWord = true;
		parentCallback.searchFragment.searchInput.setText(tagName);
		parentCallback.searchFragment.settingChosenWord = false;
		// The cursor goes after the last character, so "cat" places it at index 3.
		parentCallback.searchFragment.searchInput.setSelection(tagName.length());
		parentCallback.searchFragment.pagerAdapter.getSecondFragment().setKeyword(tagName);
	}

}
