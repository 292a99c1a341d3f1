/*
 * Shows the signed-in user's liked works in a three-column grid with pull-to-refresh and
 * load-more. loadFavorites posts the user id, a start offset and a type to the like-list endpoint,
 * then hands the reply to FavorCallback along with the offset and whether it was a load-more.
 * onRefresh resets pageStart to 0 and onLoadMore reuses it. A broadcast receiver registered in
 * bindViews reloads from 0 and is unregistered in onDestroy. Item and like taps come back from
 * FavorAdapter and lead to a detail page, the login page or a like/unlike request.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.qualelor.gungun.bean.MineFavor;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.FavorAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 我的喜欢
 */
@SuppressWarnings("ResourceType")
public class MineFavorFragment extends BaseFragment implements FavorAdapter.FavorActionListener, OnLoadMoreListener,
        OnRefreshListener {

    private static final String ARG_FROM = "arg_from";

    public static int favorState = 0;

    RelativeLayout noDataLayout;

    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    private ImageView stickTopView;

    /**
     * The same list object is handed to FavorAdapter, so changes to it are what the adapter
     * displays.
     */
    List<MineFavor.Result> results;

    FavorAdapter adapter;

    private RefreshReceiver refreshReceiver;

    int loadCount;

    /**
     * Offset for the next load-more request. onRefresh sets it back to 0, and this class never
     * advances it itself.
     */
    int pageStart;
    private int lastRequestType;

    private String tag = "FragmentMineFavor";

    public static MineFavorFragment newInstance() {
        MineFavorFragment fragment = new MineFavorFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_mine_favor);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_favor_no_data);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);

        stickTopView = (ImageView) view.findViewById(R.id.stick_top);

        recyclerView.setScrollGirdListener(stickTopView);
        GridLayoutManager sgLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(sgLayoutManager);
        results = new ArrayList<>();
        adapter = new FavorAdapter(results, _mActivity);
        recyclerView.setAdapter(adapter);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        adapter.setListener(this); // 点击监听
        // The first page is requested as soon as the views are bound, before the receiver below
        // exists.
        loadFavorites(0, false);

        Fragment parent = getParentFragment();

        recyclerView.setOnTouchListener(new FavorTouchListener(this, parent));

        refreshReceiver = new MineFavorFragment.RefreshReceiver();
        // Registered on the activity and unregistered in onDestroy. While the fragment lives, any
        // broadcast with this action reloads the list from offset 0.
        _mActivity.registerReceiver(refreshReceiver, new IntentFilter(
                "android.cn.qualelor.gungun.refresh.mine"));
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in bindViews, on the same activity.
        _mActivity.unregisterReceiver(refreshReceiver);
    }


    /**
     * 加载喜欢的作品列表
     *
     * @param start      start
     * @param loadMore   loadMore
     */
    public void loadFavorites(int start, final boolean loadMore) {
        // Without an AppContext the request is skipped and only logged, so the list keeps its
        // current content.
        AppContext appContext = AppUtils.getAppContext((Context) getActivity());

        if (appContext == null) {
            Log.i(tag, "AppContext is null");
        } else {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userid", String.valueOf(appContext.getUserId()));
            paramMap.put("start", String.valueOf(start));
            paramMap.put("type", "2");
            String url = ApiConfig.LIKE_LIST_ALT_URL;
            HttpClient.post().url(url).params(paramMap).build()
                    .execute(new FavorCallback(this, start, loadMore));
        }
    }

    @Override
    public void onRefresh() {
        pageStart = 0;
        loadFavorites(0, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page at pageStart and passes loadMore true, so FavorCallback can tell this
        // request from a refresh.
        loadFavorites(pageStart, true);
    }

    /**
     * 布局点击
     */
    @Override
    public void onItemClick(int position,String from) {
        // 获取点击中 点击的作品id
        int work_id = results.get(position).work_id;
        int work_type = results.get(position).work_type;
        // 跳转到详情
        Fragment parent = getParentFragment();
        // Opening the detail page needs two levels of nesting: this fragment inside MineFragment,
        // and MineFragment inside MainFragment. Any other arrangement makes the tap do nothing.
        if (parent instanceof MineFragment) {
            Fragment gparent = parent.getParentFragment();
            if (gparent instanceof MainFragment) {
                ((MainFragment) gparent).start(KoroPagesFragment
                        .newInstance(0, work_id, work_type,from));
            }

        }
    }

    @Override
    public void onLoginRequired() {
        // 未登录，则跳转到个人登录界面
        Fragment parent = getParentFragment();
        // Same nesting check as onItemClick. The login page is started for a result with request
        // code 242.
        if (parent instanceof MineFragment) {
            Fragment gparent = parent.getParentFragment();
            if (gparent instanceof MainFragment) {
                ((MainFragment) (gparent)).startForResult(LoginFragment
                                .newInstance(true),
                        242);
            }
        }
    }

    @Override
    public void onLikeClick(int position) {
        MineFavor.Result re = results.get(position);
        boolean isLike = re.getIsLike();
        // 参数设置
        int act;
        // isLike false is a row still liked (the adapter shows it selected), so the tap unlikes it.
        // The callback receives the item and its state from before the request.
        if (isLike) {
            act = AppConstants.ACTION_LIKE;
        } else {
            act = AppConstants.ACTION_UNLIKE;
        }
        // The user id is read from getContext's AppContext at tap time, and the request names the
        // action and the work id.
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(AppUtils.getAppContext(getContext()).getUserId()))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(act))
                .addParam(AppConstants.KEY_WORK_ID, String.valueOf(re.work_id))
                .build().execute(new FavorLikeCallback(this, getContext(), re, isLike));

    }

    /**
     * 收到刷新广播后重新加载
     */
    class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the first page with loadMore false, the same as a pull-to-refresh, but it
            // does not reset pageStart.
            loadFavorites(0, false);
        }
    }

}
