/*
 * Supplies the pages of a profile tab bar, with page count and titles taken from titles. Position
 * 0 is the user's recommend list, and every other position is a works list built with tabType. The
 * last-built instance of each is kept, so the host can reach them through the two getters.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.fragment.account.MineWorksFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherRecommendFragment;

import java.util.List;

public class ProfileTabAdapter extends FragmentPagerAdapter {
    private List<String> titles;

    private MineWorksFragment workFragment;
    private OtherRecommendFragment recommendFragment;

    private int userId;
    private int tabType;

    public ProfileTabAdapter(FragmentManager fm, List<String> titles, int userId, int tabType) {
        super(fm);
        this.titles = titles;
        this.userId = userId;
        this.tabType = tabType;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates only the fragment for its position. The getters then return the
        // latest instance of each, or null before it is first created.
        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position. After a state restore, these fields may therefore stay null.
            recommendFragment = OtherRecommendFragment.newInstance(userId);
            return recommendFragment;
        }
        workFragment = MineWorksFragment.newInstance(userId, tabType);
        return workFragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public OtherRecommendFragment getPrimaryFragment() {
        return recommendFragment;
    }

    public MineWorksFragment getSecondaryFragment() {
        return workFragment;
    }
}
