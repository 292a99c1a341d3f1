/*
 * Pager adapter whose page count is the size of its public titles list. Callers can edit that list
 * directly and then notify the adapter to change the number of pages.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleStringPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;

    public SimpleStringPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles=titles;
    }

    @Override
    public Fragment getItem(final int position) {
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
