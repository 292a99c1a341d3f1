/*
 * Supplies the search pager's pages: position 0 builds a SearchFragment and any other position a
 * SearchUserFragment, keeping each new instance for the getters, while titles give both the page
 * count and the labels.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

	private List<String> titles;
	private List<Fragment> fragments;
	/**
	 * Null until the pager requests position 0.
	 */
	private SearchFragment firstFragment;
	/**
	 * Null until the pager requests a nonzero position.
	 */
	private SearchUserFragment secondFragment;

	public SearchPagerAdapter(FragmentManager fm, List<String> titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		if (position == 0) {
			firstFragment = SearchFragment.newInstance();
			fragment = firstFragment;
		} else {
			secondFragment = SearchUserFragment.newInstance();
			fragment = secondFragment;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range; with two titles, position 3 reads title 1.
		return titles.get(position % titles.size());
	}

	public SearchFragment getFirstFragment() {
		return firstFragment;
	}

	public SearchUserFragment getSecondFragment() {
		return secondFragment;
	}

}
