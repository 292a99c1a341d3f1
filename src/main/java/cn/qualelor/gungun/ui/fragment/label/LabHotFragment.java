/*
 * Shows the hot works of one tag in a two-column grid with pull-to-refresh and load-more, and lets
 * the user mark, like or open a work. createView reads the tag id, user id and login state, wires
 * the grid and sends the first page request. Paged GET replies go to LabHotLoadCallback, which
 * fills results and moves offset. Mark and like POSTs go to callbacks that change the tapped
 * work's flags in place and redraw. Opening a work hands a new page to the parent
 * LabelOneLookFragment.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.LabContentAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门作品列表
 */
public class LabHotFragment extends BaseFragment implements LabContentAdapter.LabContentListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    protected String tag31 = "FragmentLabHot";

    private int userId;
    /**
     * Paging cursor. It is sent as start and replaced by the reply's end after each non-empty
     * page. It is 0 before the first page and after onRefresh().
     */
    int offset;
    private String tagId;
    private boolean pageFlag;
    private static LabelOneLookFragment parentFragment;
    private RecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    /**
     * Backing list shared with the adapter. The load callback clears and appends to it in place,
     * so the adapter sees the change after notifyDataSetChanged.
     */
    List<LabContentOneLookInfo.Result> results;
    LabContentAdapter adapter;

    /**
     * Stores the tag id in the arguments under tag_id, where createView reads it back.
     */
    public static LabHotFragment newInstance(String tagId) {
        LabHotFragment fragment = new LabHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag31);
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_lable_look_new);
        Bundle bundle = getArguments();
        // Fragments built by newInstance always carry tag_id in their arguments.
        tagId = bundle.getString("tag_id");
        userId = AppUtils.getAppContext(_mActivity).getUserId();
        pageFlag = AppUtils.getAppContext(_mActivity).isLoggedIn();

        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        results = new ArrayList<LabContentOneLookInfo.Result>();
        adapter = new LabContentAdapter(results, pageFlag, this, userId);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(14),
                ViewInflater.dpToPx(14)));
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The first page goes out with loadMore false, so its reply replaces results and stops the
        // refresh indicator, from the first page because the list is new.
        offset = 0;
        loadData(false);

        // The parent must be a LabelOneLookFragment or this cast throws. The touch listener reads
        // its scroll state.
        LabelOneLookFragment parentFragment = (LabelOneLookFragment) getParentFragment();
        // On each touch the listener reads the parent's scroll state and switches refresh and
        // load-more on or off.
        recyclerView.setOnTouchListener(new LabHotTouchListener(this, parentFragment));
        return view;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Requests the page that starts at offset for this tag, with type fixed to 2. loadMore goes to
     * the callback: false replaces the list and ends refresh, true appends and ends load-more.
     */
    private void loadData(final boolean loadMore) {
        HttpClient.get()
                .url(ApiConfig.TAG_INDEX_URL)
                .addParam("type", "2")
                .addParam("tag_id", tagId)
                .addParam("start", String.valueOf(offset))
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new LabHotLoadCallback(this, loadMore));
    }

    public LabContentOneLookInfo parseInfo(String response) {
        // The token describes the reply as BaseBean wrapping LabContentOneLookInfo. The value
        // parseBean returns is cast to LabContentOneLookInfo, and a failed cast throws into
        // LabHotLoadCallback's catch.
        Type type = new LabHotTypeToken(this).getType();
        LabContentOneLookInfo info = (LabContentOneLookInfo) ResponseParser.parseBean(response, type);
        return info;
    }

    @Override
    public void onRefresh() {
        // Setting offset to 0 first asks for the first page again, and that reply replaces the
        // whole list.
        offset = 0;
        loadData(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // When offset is 0, no page has arrived yet or a refresh has reset it, so there is no
        // cursor to continue from and only the indicator is stopped. Example: after onRefresh sets
        // offset to 0, a load-more pull before the reply sends no request.
        if (offset == 0) {
            refreshLayout.setLoadingMore(false);
        } else {
            loadData(true);
        }
    }

    /**
     * 收藏
     */
    @Override
    public void onCollectClick(int position) {
        final LabContentOneLookInfo.Result work = results.get(position);
        int action;
        // is_mark 1 counts as marked, so the tap unmarks. Any other value, including the 2 that
        // LabHotMarkCallback writes after an unmark, sends a mark.
        if (work.is_mark == 1) {
            action = AppConstants.ACTION_UNMARK;
        } else {
            action = AppConstants.ACTION_MARK;
        }

        // work is the same object held in results, so the callback's change to it shows on redraw.
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(action))
                .addParam(AppConstants.KEY_WORK_ID, String.valueOf(work.work_id))
                .build()
                .execute(new LabHotMarkCallback(this, getContext(), action, work));
    }

    /**
     * 喜欢
     */
    @Override
    public void onLikeClick(int position) {
        final LabContentOneLookInfo.Result work = results.get(position);
        int action;
        // This is the same toggle as marking: is_like 1 sends unlike and anything else sends like.
        // The callback also moves like_count by one.
        if (work.is_like == 1) {
            action = AppConstants.ACTION_UNLIKE;
        } else {
            action = AppConstants.ACTION_LIKE;
        }

        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(action))
                .addParam(AppConstants.KEY_WORK_ID, String.valueOf(work.work_id))
                .build()
                .execute(new LabHotLikeCallback(this, getContext(), action, work));
    }

    /**
     * 开启
     */
    @Override
    public void onOpenWork(int position) {
        forwardToParent(KoroListFragment.newInstanceForWork(position));
    }

    @Override
    public void onWorkAction(int position, int typeAction, int userId, String phone) {
        forwardToParent(KoroPagesFragment.newInstance(position, typeAction, userId, phone));
    }

    /**
     * Opens the page on the parent's stack. If the parent is not a LabelOneLookFragment, the call
     * does nothing.
     */
    public void forwardToParent(me.yokeyword.fragmentation.SupportFragment fragment) {
        Fragment parent = getParentFragment();
        if (parent instanceof LabelOneLookFragment) {
            ((LabelOneLookFragment) parent).start(fragment);
        }
    }
}
