/*
 * Hosts two tabs over a ViewPager and picks the page adapter from login state:
 * FoundTabPagerAdapter when the user is signed in, FollowPagerAdapter otherwise. createView builds
 * the tabs once and stores this fragment in the static instance. onReady removes the old child
 * fragments and rebuilds the adapter for the current login state. Child pages reach the host
 * through pushToParent, startForResultInParent and openSearch, and each of these does nothing
 * unless the parent is a MainFragment.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.adapter.FollowPagerAdapter;
import cn.qualelor.gungun.ui.adapter.FoundTabPagerAdapter;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment2;

import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.List;

public class RollPagerFragment extends ExitFragment implements View.OnClickListener {

    /**
     * Set on every createView and returned by handleBackPress, so it refers to the most recently
     * created view.
     */
    public static RollPagerFragment instance;
    public static String fragmentTag = "fmRoll";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private AppContext appContext;
    private RelativeLayout searchLayout;
    /**
     * Holds the adapter choice from the latest login check; both setupTabsAndPager and onReady
     * rewrite it.
     */
    public static boolean useNewAdapter;

    protected String pageName = "FragmentRoll";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(pageName);
    }

    @Override
    protected View createView() {
        View root = inflateView(R.layout.fragment_roll_pager);
        instance = this;
        tabLayout = (TabLayout) root.findViewById(R.id.roll_tableyout);
        viewPager = (ViewPager) root.findViewById(R.id.vp_roll);
        searchLayout = (RelativeLayout) root.findViewById(R.id.rl_roll_search);
        searchLayout.setOnClickListener(this);
        setupTabsAndPager();


        return root;
    }

    public static RollPagerFragment handleBackPress() {
        return instance;
    }

    private void setupTabsAndPager() {
        tabTitles = new ArrayList<>();
        tabTitles.add("动态");
        tabTitles.add("标签");

        // The tabs are added here, then setupWithViewPager links them to the pager's pages.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        // With only two tabs, a limit of 2 keeps both pages alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(2);

        appContext = AppUtils.getAppContext(_mActivity);
        useNewAdapter = appContext.isLoggedIn();
        if (useNewAdapter) {

            viewPager.setAdapter(new FoundTabPagerAdapter(getChildFragmentManager(), tabTitles));
        } else {

            viewPager.setAdapter(new FollowPagerAdapter(getChildFragmentManager(), tabTitles));
        }

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onReady() {
        // 先移除旧的子 Fragment，再按登录状态重建适配器
        if (viewPager.getAdapter() != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // getFragments may be null when no child was ever added, and holds null slots for
            // children removed before. The removal runs at once, so the new adapter does not find
            // and reattach the old pages by their tags.
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) ft.remove(fragments.get(i));
                }
            }
            ft.commitNow();
        }

        // Login state is read again because it can have changed since createView built the first
        // adapter.
        useNewAdapter = appContext.isLoggedIn();
        if (useNewAdapter) {
            viewPager.setAdapter(new FoundTabPagerAdapter(getChildFragmentManager(), tabTitles));
        } else {
            viewPager.setAdapter(new FollowPagerAdapter(getChildFragmentManager(), tabTitles));
        }
        // The tabs must be linked again because the pager now holds a new adapter instance.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void loadData() {
        // This fragment has no data of its own to fetch, so its content is shown at once.
        showSuccess();
    }

    public void pushToParent(SupportFragment toFragment) {
        Fragment parent = getParentFragment();
        if (parent instanceof MainFragment) {
            ((MainFragment) parent).start(toFragment);
        }
    }
    public void startForResultInParent(SupportFragment toFragment, int requestCode) {
        Fragment parent = getParentFragment();
        if (parent instanceof MainFragment) {
            ((MainFragment) parent).startForResult(toFragment, requestCode);
        }
    }

    public void openSearch() {
        Fragment parent = getParentFragment();
        // Starts LoginFragment.newInstance(true) for a result in MainFragment with request code
        // 242. The search screen itself is opened from onClick.
        if (parent instanceof MainFragment) {
            ((MainFragment) parent).startForResult(LoginFragment.newInstance(true), 242);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_roll_search) {
            // Tapping the search bar pushes SearchFragment2 through MainFragment.
            pushToParent(new SearchFragment2());
        }
    }
}
