/*
 * Lists the works another user has recommended in a three-column grid, loaded page by page with
 * pull-to-refresh and load-more. The user id comes from the arguments built by newInstance.
 * loadWorks sends each page request, and RecommendListCallback fills mMyRecommends, the adapter
 * and the empty view, then keeps nextCursor for the next page. On each touch,
 * RecommendTouchListener turns refresh and load-more on or off from the parent's app bar state.
 * Tapping a thumbnail opens the work through the parent fragment, and onTypeClick toggles the
 * recommendation through RecommendToggleCallback.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;

public class OtherRecommendFragment extends BaseFragment implements View.OnClickListener,
        MyRecommendAdapter.RecommendClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    private String logTag = "FragmentMyRecommend";
    private GoTopRecyclerView recyclerView;

    SwipeToLoadLayout swipeLayout;

    /**
     * Adapter over mMyRecommends. The callbacks notify it after they change the list or an item.
     */
    MyRecommendAdapter mMyRecommendAdapter;
    ArrayList<MyRecommendWorks.Result> mMyRecommends;
    /**
     * Start value for the next load-more request, taken from the end field of the last reply. It
     * stays 0 until a reply gives a nonzero end.
     */
    int nextCursor;
    /**
     * Last app bar state read by RecommendTouchListener.
     */
    int touchState;

    /**
     * Shown only when the first page comes back empty, and hidden once any page has items.
     */
    RelativeLayout emptyView;

    /**
     * Stores the user id in the arguments so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static OtherRecommendFragment newInstance(int userId) {
        OtherRecommendFragment fragment = new OtherRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 0 means no user; loadWorks sends nothing while it stays 0.
     */
    public int userId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(this.logTag);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("user_id");
        }
    }

    @Override
    protected View createView() {
        final View view = inflateView(R.layout.fragment_other_recommend);
        // Set before initViews, because onTypeClick reads this field once the grid can be clicked.
        appContext = AppUtils.getAppContext(_mActivity);
        initViews(view);
        return view;
    }

    /**
     * Left empty because the first page is requested from initViews instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View view) {
        this.swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);

        stickTopView = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setScrollGirdListener(stickTopView);

        emptyView = (RelativeLayout) view.findViewById(R.id.rl_mine_recommend_no_data);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);



        mMyRecommends = new ArrayList<>();
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);

        mMyRecommendAdapter = new MyRecommendAdapter(mMyRecommends,_mActivity, AppConstants.FROM_OTHER_USER);
        recyclerView.setAdapter(mMyRecommendAdapter);
        mMyRecommendAdapter.setListener(this);

        // Requests the first page as soon as the grid exists. initPoint 0 makes the callback
        // replace the list rather than append to it.
        loadWorks(0, false);

        Fragment parentFragment = getParentFragment();
        // The listener needs the parent to read its app bar state. With no OtherHomePageFragment
        // parent it changes nothing.
        recyclerView.setOnTouchListener(new RecommendTouchListener(this, parentFragment));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadWorks(0, false);
    }

    @Override
    public void onLoadMore() {
        // Example: if the last reply had end 30, this asks for start=30 and the callback appends
        // the page, then stops the loading-more indicator.
        loadWorks(nextCursor, true);
    }

    /**
     * 加载作品
     */
    private void loadWorks(int initPoint, boolean isMore) {
        AppContext appContext = AppUtils.getAppContext(getActivity());

        if (appContext == null) {
            Log.i(logTag, "AppContext is null");
            AppUtils.showToast(getActivity(), R.string.get_data_fail);
            return;
        }

        if(userId == 0)
        {
            Log.i(logTag, "muserid is 0");
            return;
        }

        int loginUserId = appContext.getUserId();

        HttpClient.get().url(ApiConfig.OTHER_RECOMMEND_WORK_URL)
                .addParam("login_userid", String.valueOf(loginUserId))
                .addParam("userid", String.valueOf(userId))
                .addParam("start", String.valueOf(initPoint))
                .build()
                .execute(new RecommendListCallback(this, initPoint, isMore));
    }


    /**
     * Both navigation helpers start the new fragment from the parent rather than from this
     * fragment.
     */
    private void openWorkDetail(int workId) {
        Fragment parent = getParentFragment();
        // Navigation only happens when the parent is a SupportFragment. Otherwise the
        // click does nothing.
        if (parent instanceof me.yokeyword.fragmentation.SupportFragment) {
            ((me.yokeyword.fragmentation.SupportFragment) parent).start(KoroListFragment.newInstanceForWork(workId));
        }
    }

    private void openTypedWork(int typeCode, int workId, String nickname) {
        Fragment parent = getParentFragment();
        if (parent instanceof me.yokeyword.fragmentation.SupportFragment) {
            ((me.yokeyword.fragmentation.SupportFragment) parent).start(KoroPagesFragment.newInstance(0, workId, typeCode, nickname));
        }
    }


    private AppContext appContext;

    /**
     * Nothing is popped here. When the parent is OtherHomePageFragment, that fragment shows its
     * login prompt; otherwise nothing happens.
     */
    public void popToParent()
    {
        Fragment parent = getParentFragment();
        if (parent instanceof OtherHomePageFragment) {
            ((OtherHomePageFragment) parent).showLoginPrompt();
        }
    }

    // region 操作

    @Override
    public void onThumbClick(int position, String authorName) {
        MyRecommendWorks.Result work = mMyRecommends.get(position);
        int workId = work.work_id;
        // Types 1 and 2 open the work detail, and types 3 and 4 open the typed work with the
        // tapped author's name. Any other type does nothing.
        switch (work.type) {
            case 1:
                openWorkDetail(workId);
                break;

            case 2:
                openWorkDetail(workId);
                break;

            case 3:
                openTypedWork(3, workId, authorName);
                break;

            case 4:
                openTypedWork(4, workId, authorName);
                break;
        }
    }

    @Override
    public void onTypeClick(int position, int type) {

        // A signed-out user gets the login prompt from the parent, and no request is sent.
        if(!appContext.isLoggedIn())
        {
            popToParent();
            return;
        }

        MyRecommendWorks.Result work = mMyRecommends.get(position);
        // Types 1 and 2 use the book operations and all other types use the other-type ones. The
        // current recommend flag picks the reverse action. Example: type 2 with the work already
        // recommended sends UNRECOMMEND_BOOK.
        boolean isUn = type == 1 || type == 2;
        boolean isRecommend = work.isRecommend();
        final int operateType;
        if (isUn) {
            operateType = isRecommend ? AppConstants.UNRECOMMEND_BOOK : AppConstants.RECOMMEND_BOOK;
        } else {
            operateType = isRecommend ? AppConstants.UNRECOMMEND_OTHER_TYPE : AppConstants.RECOMMEND_OTHER_TYPE;
        }
        // The callback receives the same work object and flips its is_recomment flag once the
        // server answers.
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam(AppConstants.KEY_OPERATE_TYPE, String
                        .valueOf(operateType))
                .addParam(AppConstants.KEY_WORK_ID, String
                        .valueOf(work.work_id))
                .addParam("userid", String.valueOf(appContext.getUserId()))

                .build()
                .execute(new RecommendToggleCallback(this, getContext(), operateType, work));
    }
    // endregion

    private ImageView stickTopView;

}
