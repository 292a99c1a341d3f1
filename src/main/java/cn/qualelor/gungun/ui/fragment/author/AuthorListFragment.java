/*
 * Shows the users tied to one work in a pull-to-refresh list and lets the viewer follow them or
 * open their home page. The work id arrives through arguments set by newInstance and is read in
 * onCreate. createView builds the list and registers the fragment as the refresh, load-more and
 * item-action listener. Lazy loading, refresh and load-more all go through requestAuthors.
 * Follow-button taps need a logged-in user and post a user operation through
 * requestFollowOperation, either at once or after a confirm dialog.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.FollowList;
import cn.qualelor.gungun.bean.OperateResult;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.FollowAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.ui.widget.MessageToast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

public class AuthorListFragment extends BaseFragment implements FollowAdapter2.FollowActionListener,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Backing list given to the adapter; positions from the adapter's callbacks index into it.
     */
    ArrayList<Follow> follows;
    /**
     * Start offset that onLoadMore sends as the start parameter.
     */
    int page;
    FollowAdapter2 adapter;
    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    private TextView titleView;
    private int workId;
    private DeleteConfirmDialog dialog;
    protected String TAG = "AuthorListFragment";
    public static final String TITLE_KEY="title";
    MessageToast loadingDialog;
    private ImageView stickyView;

    /**
     * The id is stored under "work_id", the key onCreate reads back through getArguments(), so
     * instances must be built through this method.
     */
    public static AuthorListFragment newInstance(int workId) {
        AuthorListFragment fragment = new AuthorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("work_id", workId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        workId = getArguments().getInt("work_id");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_author_list);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.author_list));
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickyView = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearDividerItemDecoration divideritemDecoration = new LinearDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divideritemDecoration);
        // The list must exist before the adapter is built, because the adapter is given this
        // reference.
        follows = new ArrayList<>();
        adapter = new FollowAdapter2(getContext(), follows);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more gestures on this layout land in onRefresh and onLoadMore below.
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first load is a fresh fetch from offset 0, not an append.
        requestAuthors(false,0);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends work_id, the current user id and the start offset as strings; isLoadMore is passed
     * unchanged to FollowListCallback along with FollowList as the response class.
     */
    private void requestAuthors(boolean isLoadMore, int start) {
        int userId = AppUtils.getAppContext(getContext()).getUserId();

        HttpClient.get().url(ApiConfig.WORK_TOTAL_USER_LIST_URL).
                addParam("work_id", String.valueOf(workId)).
                addParam("userid", String.valueOf(userId)).
                addParam("start", String.valueOf(start)).
                build().execute(new FollowListCallback(this, getContext(), FollowList.class, isLoadMore));
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at offset 0.
        requestAuthors(false, 0);
    }

    @Override
    public void onLoadMore() {
        requestAuthors(true, page);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAvatarClick(int position) {
        // Opens the tapped user's home page, passing that user's userid as a string.
        start(OtherHomePageFragment.newInstance(String.valueOf(follows.get(position).userid)));
    }

    @Override
    public void onFollowButtonClick(int position) {
        AppContext library = AppUtils.getAppContext(getContext());
        // Guests are sent to the login screen and shown a short toast; no request is made for
        // them.
        if (!library.isLoggedIn()) {
            start(LoginFragment.newInstance(true));
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            int userId = library.getUserId();
            final Follow follow = follows.get(position);
            // Types 1 and 2 go through a DeleteConfirmDialog whose FollowCancelListener receives
            // the user id and the follow; any other type is followed at once with OPERATE_FOLLOW.
            if (follow.type == 1 || follow.type == 2) {
                dialog = new DeleteConfirmDialog(getActivity());
                dialog.setConfirmListener(new FollowCancelListener(this, userId, follow));
                dialog.show();
            } else {
                loadingDialog = new MessageToast(getContext());
                requestFollowOperation(userId, follow, AppConstants.OPERATE_FOLLOW);
            }
        }

    }

    /**
     * operate_id is the target user's id; operateType and the follow object go to
     * FollowOperateCallback with OperateResult as the response class.
     */
    void requestFollowOperation(int userId, final Follow follow, final int operateType) {
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL).
                addParam("userid", String.valueOf(userId)).
                addParam("operate_type", String.valueOf(operateType)).
                addParam("operate_id", String.valueOf(follow.userid)).
                build().execute(new FollowOperateCallback(this, getContext(), OperateResult.class, operateType, follow));
    }
}
