/*
 * Supplies a two-kind tab pager: position 0 builds a LabelLookFragment and any other position a
 * LabHotFragment, both given the same argument, with tab count and titles taken from the titles
 * list. Each fragment created is kept so callers can reach it through the getters.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.fragment.label.LabHotFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelLookFragment;

import java.util.List;

public class GroupPagerAdapter extends FragmentPagerAdapter {

	private int currentPosition;
	private final List<String> titles;
	private final String argument;
	/**
	 * Null until getItem has been called for position 0; later calls overwrite it with the newest
	 * instance.
	 */
	private LabelLookFragment firstFragment;
	private LabHotFragment secondFragment;

	public GroupPagerAdapter(FragmentManager fm, List<String> titles, String argument) {
		super(fm);
		this.titles = titles;
		this.argument = argument;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (position == 0) {
			firstFragment = LabelLookFragment.newInstance(this.argument);
			fragment = firstFragment;
		} else {
			secondFragment = LabHotFragment.newInstance(this.argument);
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
		return titles.get(position);
	}

	public LabelLookFragment getFirstFragment() {
		return firstFragment;
	}

	public LabHotFragment getSecondFragment() {
		return secondFragment;
	}


}
