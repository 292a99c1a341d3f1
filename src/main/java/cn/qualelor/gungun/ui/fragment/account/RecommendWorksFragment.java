/*
 * Shows the recommended works of userId in a three-column grid. loadRecommend requests pages from
 * RECOMMEND_WORK_URL, and RecommendWorksCallback fills works, switches the empty image and
 * load-more, and updates nextStart. Tapping a thumbnail opens a work screen chosen by the item's
 * type. When the viewer owns the list, that screen is opened for a result (247 or 248) that can
 * remove the row. Otherwise the parent fragment opens it. The type button toggles the
 * recommendation through USER_OPERATE_URL, and RecommendActionCallback updates the row's flag.
 * Guests are sent to login instead.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.MyRecommendAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

import java.util.ArrayList;

public class RecommendWorksFragment extends BaseFragment implements
        View.OnClickListener, MyRecommendAdapter.RecommendClickListener, OnRefreshListener,
        OnLoadMoreListener {

    private TextView titleView;
    private ImageView backButton;
    /**
     * Package-private because RecommendWorksCallback and RecommendActionCallback change these
     * views and lists directly.
     */
    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    ArrayList<MyRecommendWorks.Result> works;
    MyRecommendAdapter worksAdapter;
    /**
     * Set from each non-empty response's end and sent as "start" by onLoadMore().
     */
    int nextStart;
    private ImageView stickTop;
    private AppContext appContext;
    /**
     * Made visible only by an empty first page and hidden again by any non-empty page.
     */
    ImageView emptyView;
    private String tag = "FragmentMyRecommend";
    /**
     * 0 is the default when no argument is given, and loadRecommend sends no request for it.
     */
    public int userId = 0;

    public static RecommendWorksFragment newInstance(int uid) {
        RecommendWorksFragment f = new RecommendWorksFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", uid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("user_id");
        }
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_my_recommend);
        // appContext is read before initViews and kept for onTypeClick's login check and user id.
        appContext = AppUtils.getAppContext(_mActivity);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here, after createView has built every view the callback
        // will touch.
        loadRecommend(0, false);
    }

    private void initViews(View view) {
        emptyView = (ImageView) view
                .findViewById(R.id.iv_mine_favor_no_data);
        titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        swipeLayout = (SwipeToLoadLayout) view
                .findViewById(R.id.swipeToLoadLayout);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTop = (ImageView) view.findViewById(R.id.stick_top);
        // The grid variant of the scroll listener is used because the layout manager is a
        // GridLayoutManager.
        recyclerView.setScrollGirdListener(stickTop);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        works = new ArrayList<>();

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
                3);
        recyclerView.setLayoutManager(mLayoutManager);
        worksAdapter = new MyRecommendAdapter(works,
                _mActivity, AppConstants.RECOMMEND_LIST_TYPE);
        recyclerView.setAdapter(worksAdapter);
        titleView.setText(R.string.my_recommend_works);
        backButton.setOnClickListener(this);
        worksAdapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nav_back_h:
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The rows are cleared before the request so they disappear at once. A failed refresh
        // therefore leaves an empty grid, and the empty image stays hidden until an empty reply
        // arrives.
        works.clear();
        worksAdapter.notifyDataSetChanged();
        loadRecommend(0, false);
    }

    @Override
    public void onLoadMore() {
        // nextStart holds the end of the last non-empty reply; before any such reply it is 0,
        // which asks for the first page again.
        loadRecommend(nextStart, true);
    }

    private void loadRecommend(final int start, final boolean loadMore) {
        // A fresh AppContext is looked up on each call, separate from the appContext field.
        AppContext appContext = AppUtils.getAppContext(getActivity());
        if (appContext == null) {
            Log.i(tag, "AppContext is null");
            AppUtils.showToast(getActivity(),
                    R.string.get_data_fail);
            return;
        }

        // No request is sent, so no callback runs and the indicator started by the swipe is not
        // stopped.
        if (userId == 0) {
            Log.i(tag, "muserid is 0");
            return;
        }
        HttpClient.get()
                .url(ApiConfig.RECOMMEND_WORK_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("start", String.valueOf(start))
                .build()
                .execute(new RecommendWorksCallback(this, loadMore, start));
    }

    private void openWorkDetail(int id, int position) {
        // the owner edits the list and gets a result back; others just view the work
        if (AppUtils.getAppContext(_mActivity).getUserId() == userId) {
            startForResult(KoroListFragment.newInstance(id, position,
                    248),
                    248);
        } else {
            Fragment pf = getParentFragment();
            // The viewer's screen is started by the parent fragment. If the parent is not a
            // SupportFragment, the tap does nothing.
            if (pf instanceof me.yokeyword.fragmentation.SupportFragment) {
                ((me.yokeyword.fragmentation.SupportFragment) pf).start(KoroListFragment.newInstanceForWork(id));
            }
        }
    }

    private void openWorkWithType(int id, int speakType, int position,
                                  String kindergarden) {
        if (AppUtils.getAppContext(_mActivity).getUserId() == userId) {
            // Same ownership split as openWorkDetail, but with code 247 and the work's speak type
            // and kindergarden value passed along.
            startForResult(KoroPagesFragment.newInstance(0, id,
                    speakType, position,
                    247, kindergarden), 247);
        } else {
            Fragment pf = getParentFragment();
            if (pf instanceof me.yokeyword.fragmentation.SupportFragment) {
                ((me.yokeyword.fragmentation.SupportFragment) pf).start(KoroPagesFragment.newInstance(
                        0, id, speakType, kindergarden));
            }
        }
    }

    public void openSearchPage() {
        // Starts LoginFragment for result with code 242, the same path onTypeClick takes for
        // guests.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    @Override
    public void onThumbClick(int position, String kindergarden) {
        MyRecommendWorks.Result item = works.get(position);
        int id = item.work_id;
        int type = item.type;
        // Types 1 and 2 open the same detail screen. Types 3 and 4 open the paged screen with that
        // type as its speak type, and other types ignore the tap.
        switch (type) {
            case 1:
                openWorkDetail(id, position);
                break;
            case 2:
                openWorkDetail(id, position);
                break;
            case 3:
                openWorkWithType(id, 3,
                        position, kindergarden);
                break;
            case 4:
                openWorkWithType(id, 4,
                        position, kindergarden);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeClick(final int position, int type) {
        // Guests are sent to login and no post is made.
        if (!appContext.isLoggedIn()) {
            openSearchPage();
            return;
        }
        final MyRecommendWorks.Result item = works.get(position);
        // recommend type
        boolean isRecommend = item.isRecommend();
        int recommendType = 0;
        // type is the value the adapter reports for the click, not item.type; it picks between the
        // work and the other code sets. The item's current flag picks cancel or recommend, so each
        // tap toggles it.
        if (type == 1 || type == 2) {
            // types 1 and 2 use the work recommend codes
            if (isRecommend) {
                recommendType = AppConstants.CANCEL_RECOMMEND_WORK;
            } else {
                recommendType = AppConstants.RECOMMEND_WORK;
            }
        } else {
            if (isRecommend) {
                recommendType = AppConstants.CANCEL_RECOMMEND_OTHER;
            } else {
                recommendType = AppConstants.RECOMMEND_OTHER;
            }
        }
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam(AppConstants.RECOMMEND_TYPE_KEY,
                        String.valueOf(recommendType))
                .addParam(AppConstants.WORK_ID_KEY, String.valueOf(item.work_id))
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .build()
                .execute(new RecommendActionCallback(this,
                        getContext(), recommendType, item));
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Both owner screens, 248 and 247, return the same bundle keys, so both go through
            // removeWork.
            if (requestCode == 248) {
                removeWork(data, requestCode);
            } else if (requestCode == 247) {
                removeWork(data, requestCode);
            }
        }
    }

    // drops the work from the list once it is no longer recommended
    private void removeWork(Bundle data, int requestCode) {
        // Bundle.getBoolean gives false for a missing key, so a result without "recommend" also
        // removes the row.
        boolean remove = data.getBoolean("recommend");
        int removePosition = data
                .getInt("position_recommend");
        if (!remove) {
            works.remove(removePosition);
            worksAdapter.notifyItemRemoved(removePosition);
            // Example: with 5 rows and position 2 removed, 4 rows remain, so rows 2 to 3 are
            // rebound to their new positions. Removing the last row leaves nothing after it, so
            // that step is skipped.
            if (removePosition != works
                    .size()) {
                worksAdapter.notifyItemRangeChanged(
                        removePosition,
                        works.size()
                                - removePosition);
            }
        }
    }
}
