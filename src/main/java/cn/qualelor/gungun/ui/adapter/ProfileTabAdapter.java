package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.ui.fragment.account.MineWorksFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherRecommendFragment;

import java.util.List;

/**
 * Two-page profile pager. Page 0 is the recommend list and every other page is the works list. The
 * page count comes from titles.
 */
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
        // Every call creates both fragments. The getters then return the pair from the latest
        // call, or null before the first call.
        recommendFragment = OtherRecommendFragment.newInstance(userId);
        workFragment = MineWorksFragment.newInstance(userId, tabType);
        // Any position other than 0 gets the works fragment.
        return position == 0 ? recommendFragment : workFragment;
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
