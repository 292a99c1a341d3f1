/*
 * Clears the search box hint as soon as the box gains focus. Losing focus does not bring the hint
 * back.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	final SearchFragment2 searchFragment;

	SearchFocusListener(SearchFragment2 searchFragment) {

		this.searchFragment = searchFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			searchFragment.searchInput.setHint(null);
		}

	}
}
