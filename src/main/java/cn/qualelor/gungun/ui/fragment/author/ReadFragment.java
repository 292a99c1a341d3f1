/*
 * Hosts a four-page ViewPager for one WorkTotal: cover, play method, works pages and a publishing
 * page. onCreate unpacks the arguments into fields, createView builds the pager with a
 * child-fragment adapter and jumps to the start page, and the adapter reads those fields whenever
 * it creates a page. The adapter tracks the primary page so back presses and fragment results can
 * be routed to it, while ReadPageChangeListener copies each selected index into currentIndex.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.bean.WorkTotal;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;

import java.util.ArrayList;

public class ReadFragment extends BaseFragment {
    protected String logTag = "ReadFragment";

    private ViewPager viewPager; //主显示页
    private ReadPagerAdapter pagerAdapter;
    /**
     * type, workId and position are handed unchanged to the child pages the adapter creates.
     */
    private int type;

    private ArrayList<WorkInfo> workInfos;
    private WorkTotal workTotal;
    private WorkTotalInfo totalInfo;
    private int workId;

    /* 启动时显示第几页：0 封面页 1 玩法页 2 作品页 3 创作页 */
    private int startIndex;
    private int position; //启动时定位在哪个位置
    /**
     * Updated by ReadPageChangeListener on each page selection.
     */
    int currentIndex;

    /**
     * Becomes true in onEnterAnimationEnd; each page reads it only when the adapter creates that
     * page.
     */
    private boolean animationEnd;

    public static ReadFragment newInstance(WorkTotal workTotal, int type, int index, int workId, int position){
        ReadFragment fragment = new ReadFragment();

        Bundle args = new Bundle();
        args.putSerializable("work_total", workTotal);
        args.putInt("type", type);
        args.putInt("index", index);
        args.putInt("work_id", workId);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    public static ReadFragment newInstance(WorkTotal workTotal, int type, int index, int workId){
        return newInstance(workTotal, type, index, workId, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
        Bundle arguments = this.getArguments();
        workTotal = (WorkTotal) arguments.getSerializable("work_total");
        if (workTotal != null) {
            totalInfo = workTotal.work_total_info;
            workInfos = workTotal.work_info;
        }

        type = arguments.getInt("type");
        // A missing index defaults to 2, the works page; a missing type, work_id or position reads
        // as 0.
        startIndex = arguments.getInt("index", 2);
        workId = arguments.getInt("work_id");
        position = arguments.getInt("position");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_read);
        initViewPager(view);
        return view;
    }

    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pagerAdapter = new ReadPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ReadPageChangeListener(this));
        // Set after the adapter is attached, so the pager can move straight to the start page.
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        animationEnd = true;
    }

    @Override
    public boolean onBackPressedSupport() {
        ViewGroup vGroup = (ViewGroup) getView();
        Fragment frag = pagerAdapter.getCurrentFragment();
        // A publish page may consume back by showing its save-draft prompt, in which case nothing
        // is popped.
        if (frag != null) {
            if (frag instanceof KoroPublishFragment && ((KoroPublishFragment) frag).showSaveDraftPrompt()) {
                return true;
            }

            // Otherwise the current page's view is detached from its parent and added at index 0
            // of this fragment's root before the back stack pops; the method returns true in every
            // case.
            View fView = frag.getView();
            if (fView != null) {
                ViewGroup parent = (ViewGroup) fView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                if (vGroup != null) {
                    vGroup.addView(fView, 0);
                }
            }
        }
        getFragmentManager().popBackStack();

        return true;
    }

    /**
     * Select a page of current viewpager.
     * @param index
     */
    public void selectPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    /**
     * Pass result to current viewpager content.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Fragment current = pagerAdapter.getCurrentFragment();
        // Only a publish page receives results; the other pages never see them.
        if (current instanceof KoroPublishFragment) {
            KoroPublishFragment pub = (KoroPublishFragment) current;
            pub.onFragmentResult(requestCode, resultCode, data);
        }
    }

    /**
     * Select work viewpager.
     */
    public void selectWorkPage() {
        // Index 2 is the works page in the numbering given for startIndex.
        viewPager.setCurrentItem(2);
    }

    public class ReadPagerAdapter extends FragmentPagerAdapter {
        private Fragment currentFragment;

        public ReadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each branch reads the fields at the moment the page is created, so pages made before
            // the enter animation ends get animationEnd false. getCount is 4, so the pager never
            // reaches the final branch. Page 3 gets the work count plus one, e.g. 4 when three
            // works are listed.
            return pos == 0 ? CoverFragment.newInstance(Boolean.valueOf(animationEnd), totalInfo)
                    : pos ==1 ? PlayMethodFragment.newInstance(animationEnd, totalInfo)
                    : pos ==2 ? KoroPagesFragment.newInstance(animationEnd, workId, workInfos, position)
                    : pos ==3 ? KoroPublishFragment.newInstance(animationEnd, workTotal, totalInfo, type, workInfos.size()+1, position)
                    : KoroPagesFragment.newInstance(animationEnd, workId, workInfos, position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Keeps the latest non-null primary page for onBackPressedSupport and
            // onFragmentResult; it stays null until the pager sets a primary item.
            super.setPrimaryItem(container, position, object);

            if (object != null) {
                this.currentFragment = (Fragment) object;
            }
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
