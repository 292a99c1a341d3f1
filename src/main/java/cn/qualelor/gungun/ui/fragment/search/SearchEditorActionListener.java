/*
 * Runs a search when the keyboard's search action fires on the search box. It hides the keyboard,
 * and for a non-empty query it searches on the page now shown while only passing the keyword to
 * the other page. Each search is saved to that page's history, and other actions return false so
 * their default handling goes on.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	/**
	 * Page references are refreshed from the pager adapter on each search rather than kept from
	 * construction.
	 */
	private SearchUserFragment userPanel;
	private SearchFragment tagPanel;

	final SearchFragment2 searchFragment;

	SearchEditorActionListener(SearchFragment2 searchFragment) {

		this.searchFragment = searchFragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchFragment.inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘

			String key = searchFragment.searchInput.getText().toString();
			// An empty box still consumes the action and hides the keyboard but starts no search.
			if (key != null && !key.equals("")) {
				tagPanel = searchFragment.pagerAdapter.getFirstFragment();
				userPanel = searchFragment.pagerAdapter.getSecondFragment();
				// Page 0 is the content tab and page 1 the user tab, in the order of tabTitles in
				// SearchFragment2.
				if (searchFragment.viewPager.getCurrentItem() == 0) {
					searchFragment.saveSearchHistory(key);
					tagPanel.search(key);
					userPanel.setKeyword(key);
				} else if (searchFragment.viewPager.getCurrentItem() == 1) {
					searchFragment.saveSearchUserHistory(key);
					userPanel.search(key, false);
					tagPanel.setKeyword(key);
				}
			}
			// Returning true marks the search action as handled.
			return true;
		}

		return false;
	}

}
