/*
 * Supplies the fragments for a tabbed pager. The first page is a RollActionFragment and every
 * later page a RollLabelFragment. The page count and titles come from the titles list.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

import java.util.List;

public class FoundTabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    public FoundTabPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet. With
     * three titles, positions 1 and 2 both get a RollLabelFragment.
     */
    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            RollActionFragment fragment = new RollActionFragment();
            return fragment;
        }else {
            RollLabelFragment fragment = new RollLabelFragment();
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
