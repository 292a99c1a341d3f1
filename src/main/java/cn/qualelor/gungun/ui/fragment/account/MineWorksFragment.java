/*
 * Shows a paged list of works in a swipe-to-load layout: another user's works for TYPE_USER_WORKS,
 * or the signed-in user's own for TYPE_MY_WORKS. loadData sends the page request, and
 * WorksCallback fills works, notifies the adapter and sets nextStart. A refresh restarts at offset
 * 0, and load-more continues from nextStart. Like, mark, recommend and follow taps post to
 * USER_OPERATE_URL, and small callbacks patch the tapped item in place. Navigation goes through
 * startFragment, whose target depends on the parent fragment. A broadcast receiver reloads the
 * own-works list.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.RollAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MineWorksFragment extends BaseFragment implements RollAdapter2.RollActionListener, OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_FROM = "arg_from";
    private String logTag = "FragmentMineWorks";
    /**
     * The user whose works are listed. 0 means unset, and loadData then sends nothing.
     */
    public int userId = 0;
    private int workType;
    /**
     * Written by WorksTouchListener from the parent's state; 1, 2 and 3 select which swipe gesture
     * is enabled.
     */
    int refreshMode;

    private GoTopRecyclerView recyclerView;
    RelativeLayout noDataLayout;

    RollAdapter2 adapter;

    /**
     * The list the adapter displays. WorksCallback and the action callbacks change it or its items
     * directly, then call notifyDataSetChanged.
     */
    List<RollActionData.Result> works;

    SwipeToLoadLayout swipeLayout;
    private ImageView stickTop;

    /**
     * Offset for the next load-more page, taken from the response's end value and reset to 0 by
     * onRefresh.
     */
    int nextStart;

    private AppContext appContext;
    private AppBarLayout appBarLayout;
    private RefreshReceiver receiver;

    /**
     * onCreate reads the arguments back. With a type other than TYPE_USER_WORKS or TYPE_MY_WORKS,
     * loadData builds no parameter map.
     */
    public static MineWorksFragment newInstance(int userId, int type) {
        MineWorksFragment fragment = new MineWorksFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
        Bundle b = getArguments();
        // Without arguments userId stays 0, so every loadData call returns early.
        if (b != null) {
            userId = b.getInt("user_id");
            workType = b.getInt("type");
        }
    }

    @Override
    protected View createView() {
        View v = inflateView(R.layout.fragment_mine_works);
        initViews(v);
        // The receiver is registered here and unregistered in onDestroy, so createView must run
        // before onDestroy; unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        receiver = new RefreshReceiver();
        _mActivity.registerReceiver(receiver, new IntentFilter("android.cn.qualelor.gungun.refresh.mine.works"));
        return v;
    }

    /**
     * The first page is requested from initViews through loadData(0, false) instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _mActivity.unregisterReceiver(receiver);
    }

    private void initViews(View v) {

        // loadData and isLoggedIn both depend on appContext; if it is null, loads fail with a
        // toast and every action goes to login.
        appContext = AppUtils.getAppContext((Context) getActivity());
        noDataLayout = (RelativeLayout) v.findViewById(R.id.rl_mine_favor_no_data);
        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);

        recyclerView = (GoTopRecyclerView) v.findViewById(R.id.swipe_target);
        stickTop = (ImageView) v.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        LinearDividerItemDecoration mDividerItemDecoration = new LinearDividerItemDecoration(getContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        works = new ArrayList<RollActionData.Result>();
        // The adapter gets the signed-in user id and the grandparent fragment, so this fragment is
        // expected to sit two fragments deep.
        adapter = new RollAdapter2(works, String.valueOf(appContext.getUserId()), (BaseFragment) getParentFragment().getParentFragment(), 1);
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // The first page is requested only after the adapter and listeners exist, because
        // WorksCallback updates them.
        loadData(0, false);


        Fragment fragment = getParentFragment();
        // On each touch, the parent fragment decides whether refresh or load-more is enabled.
        recyclerView.setOnTouchListener(new WorksTouchListener(this, fragment));
    }


    /**
     * Needs appContext and a non-zero userId. TYPE_USER_WORKS sends the viewed user as userid and
     * the viewer as login_userid, while TYPE_MY_WORKS sends the signed-in id as userid. start is
     * the page offset, e.g. 0 for a refresh or nextStart for more, and isLoadingMore tells
     * WorksCallback which indicator to stop.
     */
    public void loadData(int start, boolean isLoadingMore) {
        if (appContext == null) {
            Log.i(logTag, "AppContext is null");
            AppUtils.showToast(getActivity(), R.string.get_data_fail);
            return;
        }
        if (userId == 0) {
            Log.i(logTag, "muserid is 0");
            return;
        }

        Map<String, String> formMap = null;

        if (workType == AppConstants.TYPE_USER_WORKS) {
            formMap = new HashMap<String, String>();
            formMap.put("userid", String.valueOf(userId));
            formMap.put("start", String.valueOf(start));
            formMap.put("login_userid", String.valueOf(appContext.getUserId()));

        } else if (workType == AppConstants.TYPE_MY_WORKS) {
            formMap = new HashMap<String, String>();
            formMap.put("userid", String.valueOf(appContext.getUserId()));
            formMap.put("start", String.valueOf(start));
        }
        HttpClient
                .get()
                .url(ApiConfig.MY_WORK_URL)
                .params(formMap)
                .build()
                .execute(new WorksCallback(this, start, isLoadingMore));
    }

    public RollActionData parseData(String json) {
        // The type comes from WorksTypeToken, BaseBean<RollActionData>, and the parser's result is
        // cast to RollActionData.
        return (RollActionData) ResponseParser.parseBean(json, new WorksTypeToken(this).getType());
    }

    // pull to refresh
    @Override
    public void onRefresh() {
        // Resetting nextStart keeps a later load-more from continuing an old offset.
        nextStart = 0;
        loadData(0, false);
    }

    // load more
    @Override
    public void onLoadMore() {
        loadData(nextStart, true);
    }

    @Override
    public void onUserClick(int pos, int userId) {
        // If the list is the signed-in user's own, the tap fetches the work for editing and
        // DraftCallback opens the publish screen. Otherwise it toggles recommend based on
        // isRecommend, sending work_id as the friend id, and RecommendCallback patches the item.
        if (!isLoggedIn()) {
            goToLogin();
        } else {
            final RollActionData.Result work = works.get(pos);
            int relation;
            if (this.userId == appContext.getUserId()) {
                requestWorkOperation(work.getWork_info().work_id);
            } else {
                if (work.getWork_info().isRecommend()) {
                    relation = AppConstants.OPERATE_UNRECOMMEND;
                } else {
                    relation = AppConstants.OPERATE_RECOMMEND;
                }
                HttpClient
                        .post()
                        .url(ApiConfig.USER_OPERATE_URL)
                        .addParam(AppConstants.boperate, String.valueOf(relation))
                        .addParam(AppConstants.bfriendid, String.valueOf(work.getWork_info().work_id))
                        .addParam("userid", String.valueOf(appContext.getUserId()))
                        .build()
                        .execute(new RecommendCallback(this, getContext(), relation, work));
            }

        }
    }

    @Override
    public void onRecommendClick(int pos) {
        if (!isLoggedIn()) {
            goToLogin();
        } else {
            final RollActionData.Result work = works.get(pos);
            int relation;
            // is_recomment 1 selects OPERATE_UNRECOMMEND_WORK, any other value
            // OPERATE_RECOMMEND_WORK; RecommendUndoCallback applies the result.
            if (work.getWork_info().is_recomment == 1) {
                relation = AppConstants.OPERATE_UNRECOMMEND_WORK;
            } else {
                relation = AppConstants.OPERATE_RECOMMEND_WORK;
            }
            HttpClient
                    .post()
                    .url(ApiConfig.USER_OPERATE_URL)
                    .addParam(AppConstants.boperate, String.valueOf(relation))
                    .addParam(AppConstants.bfriendid, String.valueOf(work.getWork_info().work_id))
                    .addParam("userid", String.valueOf(appContext.getUserId()))
                    .build()
                    .execute(new RecommendUndoCallback(this, getContext(), relation, work));
        }
    }

    @Override
    public void onLikeClick(int pos) {
        if (!isLoggedIn()) {
            goToLogin();
        } else {
            final RollActionData.Result work = works.get(pos);
            int relation;
            // The operation is chosen from the local flag: is_like 1 sends unlike, anything else
            // like. LikeWorkCallback then updates the flag and count.
            if (work.getWork_info().is_like == 1) {
                relation = AppConstants.OPERATE_UNLIKE;
            } else {
                relation = AppConstants.OPERATE_LIKE;
            }
            HttpClient
                    .post()
                    .url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(appContext.getUserId()))
                    .addParam(AppConstants.boperate, String.valueOf(relation))
                    .addParam(AppConstants.bfriendid, String.valueOf(work.getWork_info().work_id))
                    .build()
                    .execute(new LikeWorkCallback(this, getContext(), relation, work));
        }
    }

    @Override
    public void onCommentClick(int pos) {
        if (!isLoggedIn()) {
            goToLogin();
        } else {
            final RollActionData.Result work = works.get(pos);
            int relation;
            if (work.getWork_info().is_mark == 1) {
                relation = AppConstants.OPERATE_UNMARK;
            } else {
                relation = AppConstants.OPERATE_MARK;
            }
            HttpClient
                    .post()
                    .url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(appContext.getUserId()))
                    .addParam(AppConstants.boperate, String.valueOf(relation))
                    .addParam(AppConstants.bfriendid, String.valueOf(work.getWork_info().work_total_id))
                    .build()
                    .execute(new MarkWorkCallback(this, getContext(), relation, work));
        }
    }

    @Override
    public void onDiscussClick(int pos) {
        if (!isLoggedIn()) {
            goToLogin();
        } else {
            final RollActionData.Result work = works.get(pos);
            // A follow is sent only while is_relation is 2. FollowCallback then stores 1, so taps
            // after a success send nothing.
            if (work.getWork_info().is_relation == 2) {
                HttpClient
                        .post()
                        .url(ApiConfig.USER_OPERATE_URL)
                        .addParam("userid", String.valueOf(appContext.getUserId()))
                        .addParam(AppConstants.boperate, String.valueOf(AppConstants.OPERATE_FOLLOW))
                        .addParam(AppConstants.bfriendid, String.valueOf(work.getWork_info().userid))
                        .build()
                        .execute(new FollowCallback(this, getContext(), work));
            }
        }

    }

    @Override
    public void onFollowClick(int pos, int commentNum) {
        // onFollowClick and onCollectClick both open the comment list, with list types 1 and 2.
        // The title comes from the comment_count string and commentNum.
        CommentListFragment f = CommentListFragment.newInstance(String.format(_mActivity.getResources().getString(R.string.comment_count), commentNum), pos, 1);
        startFragment(f);
    }

    @Override
    public void onCollectClick(int pos, int commentNum) {
        CommentListFragment f = CommentListFragment.newInstance(String.format(_mActivity.getResources().getString(R.string.comment_count), commentNum), pos, 2);
        startFragment(f);
    }

    @Override
    public void onPicClick(int pos) {

    }

    @Override
    public void onWorkClick(int pagerIndex, int workId, int listType, String title) {
        startFragment(KoroPagesFragment.newInstance(pagerIndex, workId, listType, title));
    }

    @Override
    public void onMoreClick(int pos) {
        startFragment(KoroListFragment.newInstanceForWork(pos));
    }

    @Override
    public void onTagClick(String tagName) {
        startFragment(LabelOneLookFragment.newInstance(tagName));
    }

    public void startFragment(SupportFragment f) {
        // Routes f to the container that navigates: the MainFragment above a MineFragment parent,
        // or an OtherHomePageFragment parent directly. With any other parent nothing is started.
        AppUtils.getAppContext((Context) _mActivity).getUserId();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MineFragment) {
            Fragment grandParent = parentFragment.getParentFragment();
            if (grandParent instanceof MainFragment) {
                ((MainFragment) grandParent).start(f);
            }
        } else if (parentFragment instanceof OtherHomePageFragment) {
            ((OtherHomePageFragment) parentFragment).start(f);
        }
    }


    private void requestWorkOperation(int workId) {
        // Asks WORK_URL for one work with operation "1". The response is parsed with the type from
        // WorkListTypeToken and handled by DraftCallback.
        HttpClient
                .get()
                .url(ApiConfig.WORK_URL)
                .addParam("work_id", String.valueOf(workId))
                .addParam("userid", String.valueOf(appContext.getUserId()))
                .addParam("operation", "1")
                .build()
                .execute(new DraftCallback(this, getContext(), new WorkListTypeToken(this).getType()));
    }

    public boolean isLoggedIn() {
        // False when appContext is missing, so each action then goes to login.
        return appContext != null ? appContext.isLoggedIn() : false;
    }

    public void goToLogin() {
        // Starts LoginFragment for result, with request code 242, on the same containers
        // startFragment uses.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MineFragment) {
            Fragment grandParent = parentFragment.getParentFragment();
            if (grandParent instanceof MainFragment) {
                ((SupportFragment) grandParent).startForResult(LoginFragment.newInstance(true), 242);
            }
        } else if (parentFragment instanceof OtherHomePageFragment) {
            ((OtherHomePageFragment) parentFragment).startForResult(LoginFragment.newInstance(true), 242);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新作品列表
            if (workType == AppConstants.TYPE_MY_WORKS) {
                loadData(0, false);
            }
        }
    }

}
