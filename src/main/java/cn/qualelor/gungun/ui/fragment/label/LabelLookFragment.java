/*
 * Shows a tag's works in a two-column grid with pull-to-refresh and load-more, and sends like and
 * mark toggles for single works. createView builds the grid and its adapter around a shared
 * dataList, wires the swipe layout, and then sends the first page request. Responses go to
 * LabelListCallback with a flag telling whether they come from load-more. The adapter reports taps
 * through LabContentListener: like and collect taps send a user-operation request whose callback
 * receives the tapped item, and work taps open viewer fragments through the parent
 * LabelOneLookFragment.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.LabContentAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class LabelLookFragment extends BaseFragment implements LabContentAdapter.LabContentListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    protected String TAG = "FragmentLableNew";
    private static LabelOneLookFragment oneLookFragment;
    /**
     * Tag id taken from the arguments and sent with every page request.
     */
    private String tagId;
    private RecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    /**
     * Shared with the adapter, so dataList.get(position) in the click handlers reads the item at
     * that grid position.
     */
    List<LabContentOneLookInfo.Result> dataList;
    LabContentAdapter adapter;
    private int userId;
    LabContentOneLookInfo labelInfo;
    private boolean isLogined;
    private int[] gridSpans;
    private String title;
    private int total;
    /**
     * Sent as the start parameter of each page request, and reset to 0 for a fresh load.
     */
    int page = 0;

    /**
     * The fragment must be created here, because onCreate reads tag_id from the arguments set by
     * this method.
     */
    public static  LabelLookFragment   newInstance(String tagId) {
        LabelLookFragment   fragment = new LabelLookFragment();
        Bundle args = new Bundle();
        args.putString("tag_id",tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        tagId = getArguments().getString("tag_id");
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_lable_look_new);
        // The user id and login state are read once, when the view is built, and handed to the
        // adapter.
        userId = AppUtils.getAppContext(_mActivity).getUserId();
        isLogined = AppUtils.getAppContext(_mActivity).isLoggedIn();
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(14),ViewInflater.dpToPx(14)));
        dataList = new ArrayList<>();
        adapter = new LabContentAdapter(dataList, isLogined, this, userId);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The first request is sent as a fresh load, not load-more, and starts from the first
        // page because the list is new.
        page = 0;
        loadData(false);
        // The parent fragment is passed to the touch listener together with this fragment.
        LabelOneLookFragment parentFragment = (LabelOneLookFragment) getParentFragment();
        recyclerView.setOnTouchListener(new RefreshModeTouchListener(this,parentFragment));
        return view;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Posts type 1, the tag id, the page as start and the user id. loadMore is handed to the
     * callback so it can tell a refresh from a load-more.
     */
    private void loadData(final boolean loadMore) {
        HttpClient
                .post()
                .url(ApiConfig.TAG_INDEX_URL)
                .addParam("type", "1")
                .addParam("tag_id", tagId)
                .addParam("start",String.valueOf(page))
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new LabelListCallback(this, loadMore));
    }

    /**
     * Parses a response body into LabContentOneLookInfo, using the generic type from
     * LabelOneLookTypeToken.
     */
    public LabContentOneLookInfo parseLabelInfo(String jsonString) {
       return  (LabContentOneLookInfo)ResponseParser.parseBean(jsonString,new LabelOneLookTypeToken(this).getType());
    }

    // pull to refresh: start again from the first page
    @Override
    public void onRefresh() {
        page = 0;
        loadData(false);
    }

    // load more
    @Override
    public void onLoadMore() {
        // While page is 0, no load-more request is sent and the loading spinner is stopped at
        // once; a request goes out only after page has moved off 0.
        if (page == 0){
            refreshLayout.setLoadingMore(false);
        }else {
            loadData(true);
        }
    }

    /**
     * Toggles the mark on the tapped work: is_mark 1 sends MARK_CANCEL_TYPE and any other value
     * sends MARK_TYPE, so an unmarked work with is_mark 0 sends MARK_TYPE. The callback receives
     * the chosen type and the item so it can act on the result.
     */
    @Override
    public void onCollectClick(int position) {
        LabContentOneLookInfo.Result data = dataList.get(position);
        int mark;
        if (data.is_mark == 1) {
            mark = AppConstants.MARK_CANCEL_TYPE;
        } else {
            mark = AppConstants.MARK_TYPE;
        }
        HttpClient
                .get()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.PARAM_TYPE, String.valueOf(mark))
                .addParam(AppConstants.PARAM_WORK_ID, String.valueOf(data.work_id))
                .build()
                .execute(new MarkCallback(this, getContext(), mark, data));
    }

    /**
     * Same toggle as onCollectClick, but for likes: is_like 1 sends LIKE_CANCEL_TYPE and any other
     * value sends LIKE_TYPE.
     */
    @Override
    public void onLikeClick(int position) {
        LabContentOneLookInfo.Result data = dataList.get(position);
        int like;
        if (data.is_like == 1) {
            like = AppConstants.LIKE_CANCEL_TYPE;
        } else {
            like = AppConstants.LIKE_TYPE;
        }
        HttpClient.get()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.PARAM_TYPE, String.valueOf(like))
                .addParam(AppConstants.PARAM_WORK_ID, String.valueOf(data.work_id))
                .build()
                .execute(new LikeCallback(this, getContext(), like, data));

    }

    /**
     * Opens the work list for workId through openChild.
     */
    @Override
    public void onOpenWork(int workId) {
        KoroListFragment fragment = KoroListFragment.newInstanceForWork(workId);
        openChild(fragment);
    }
    /**
     * Opens the work pages viewer with the adapter's index, number and target values through
     * openChild.
     */
    @Override
    public void onWorkAction(int workId, int index, int number, String target) {
        KoroPagesFragment workFragment = KoroPagesFragment.newInstance(workId, index, number, target);
        openChild(workFragment);
    }

    /**
     * Starts the fragment on the parent LabelOneLookFragment; if the parent is missing or of any
     * other type, the call does nothing.
     */
    public void openChild(SupportFragment fragment) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LabelOneLookFragment) {
            LabelOneLookFragment parent = (LabelOneLookFragment) parentFragment;
            parent.start(fragment);
        };
    }
}
