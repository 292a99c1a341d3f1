/*
 * Supplies the tabs of a ViewPager: position 0 builds a MineFavorFragment, and every other
 * position builds a MineWorksFragment with the stored typeId and AppConstants.LIST_FROM. The tab
 * count and titles come from titles, so a list longer than two yields extra works tabs.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.fragment.account.MineFavorFragment;
import cn.qualelor.gungun.ui.fragment.account.MineWorksFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

  private List<String> titles;
  private MineFavorFragment firstFragment;
  private MineWorksFragment secondFragment;
  /**
   * Passed to each MineWorksFragment created for the works tab.
   */
  private int typeId;

  public TabPagerAdapter(FragmentManager fm, List<String> titles, int typeId) {
    super(fm);
    this.titles = titles;
    this.typeId = typeId;
  }

  /**
   * Only the field for the requested position is replaced, so each getter returns the instance
   * from the latest call for its tab and null before the first.
   */
  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      firstFragment = MineFavorFragment.newInstance();
      return firstFragment;
    }
    secondFragment = MineWorksFragment.newInstance(typeId, AppConstants.LIST_FROM);
    return secondFragment;
  }

  @Override
  public int getCount() {
    // titles decides how many pages exist, not the fragment fields.
    return titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  public MineFavorFragment getFirstFragment() {
    return firstFragment;
  }

  public MineWorksFragment getSecondFragment() {
    return secondFragment;
  }
}
