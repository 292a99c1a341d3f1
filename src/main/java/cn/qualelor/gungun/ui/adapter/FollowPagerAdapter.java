/*
 * Supplies the pages of a ViewPager: position 0 gets a NoneRollActionFragment and every other
 * position a LabelRollFragment. The titles list sets both the page count and each tab title.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;
import cn.qualelor.gungun.ui.fragment.label.NoneRollActionFragment;

import java.util.List;

/**
 * @ClassName: FollowPagerAdapter
 */
public class FollowPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public FollowPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls getItem only when it has no fragment stored for this position
        // in the manager, so a new instance is built only for such a page.
        return i == 0 ? new NoneRollActionFragment() : new LabelRollFragment();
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
