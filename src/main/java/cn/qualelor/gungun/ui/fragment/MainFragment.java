/*
 * Root screen holding four tab pages in a ViewPager paired with a TabLayout. The page instances
 * are created along with the fragment and kept in pages, in the order of TAB_TITLES. The pager
 * adapter serves them and writes back whatever instance the FragmentManager returns, so after
 * recreation pages names the restored fragments. Selecting a tab moves the pager without
 * animation, and a swipe selects the matching tab. findChildFragment and setRemindBadgeVisible let
 * other code reach a page or the remind badge.
 */
package cn.qualelor.gungun.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.account.MineFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

/**
 * 主界面：底部四个标签页（标签、发现、提醒、我的），其余页面都从这里打开并盖在它上面。
 */
public class MainFragment extends ExitFragment {
    private static final int[] TAB_TITLES = {R.string.tab_label, R.string.tab_found, R.string.tab_remind, R.string.tab_mine};

    private final List<Fragment> pages = new ArrayList<>();

    {
        // 每个标签页一个 ExitFragment，按 TAB_TITLES 的顺序
        pages.add(new RollPagerFragment());
        pages.add(new FoundFragment());
        pages.add(new RemindFragment());
        pages.add(new MineFragment());
    }
    private ViewPager pager;
    private TabLayout tabs;
    private View remindBadge;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_main);
        pager = (ViewPager) view.findViewById(R.id.main_pager);
        tabs = (TabLayout) view.findViewById(R.id.main_tabs);
        remindBadge = view.findViewById(R.id.main_remind_badge);
        // A limit equal to the tab count covers the three neighbours any page can have, so every
        // page stays attached and switching tabs never rebuilds a page's view.
        pager.setOffscreenPageLimit(TAB_TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // 重建后 FragmentManager 会按 tag 复用旧的标签页，这里同步回 pages
                Fragment f = (Fragment) super.instantiateItem(container, position);
                pages.set(position, f);
                return f;
            }
        });
        // Tabs are added before the listener below is registered, so the first tab's automatic
        // selection on add does not call back into the pager.
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position check keeps a tab beyond the page list from reaching
                // pager.setCurrentItem.
                if (tab.getPosition() < pages.size()) pager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabs.getTabAt(position);
                // Selecting only a tab that is not already selected stops the tab and pager
                // listeners from calling each other again for the same position.
                if (tab != null && !tab.isSelected()) tab.select();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 作为根页面不在 ViewPager 里，没人调用 setUserVisibleHint，这里自己标记可见以触发加载
        setUserVisibleHint(true);
    }

    @Override
    protected void loadData() {
        showSuccess();
    }

    public void setRemindBadgeVisible(boolean visible) {
        // remindBadge is set in createView; before that, this call does nothing.
        if (remindBadge != null) remindBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public <T extends Fragment> T findChildFragment(Class<T> cls) {
        for (Fragment f : pages) {
            // Returns the first page that is an instance of the class or a subclass, or null if
            // none matches.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }
}
