/*
 * Lists the comments the current user has sent, with pull-to-refresh, load-more and a title popup
 * that switches to the received-comments screen. loadComments posts the user id, discuss_type "2"
 * and the offset held in start. SentCommentCallback then replaces or extends items, shows or hides
 * emptyView and stores the next offset back into start. CommentScrollListener2 reacts when the
 * list rests at its bottom. RemindCommentAdapter reports taps on users, work pictures, replies and
 * titles, and completed deletions, through the CommentListener methods.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.RemindMeCommentInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.RemindCommentAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentDetailFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

public class MeSendCommentFragment extends BaseFragment
        implements View.OnClickListener, RemindCommentAdapter.CommentListener, OnRefreshListener, OnLoadMoreListener {

    ImageView emptyView;
    private View titleBar, baseLayout;
    ArrayList<RemindMeCommentInfo.Result> items;
    private GoTopRecyclerView recyclerView;
    SwipeToLoadLayout swipeLayout;
    RemindCommentAdapter adapter;
    private ImageView backButton, stickTop;
    private TextView switchText;


    private PopupWindow popupWindow;
    private TextView popupChangeText;

    private int userId;


    protected String TAG = "FmMeSendComment";

    /**
     * Paging offset sent with each load. It is 0 after a refresh until a non-empty response sets
     * it to that response's end, and onLoadMore does nothing while it is 0.
     */
    int start = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
    }

    @Override
    protected View createView() {

        View rootView = inflateView(R.layout.fragment_remind_me_rvlist);
        emptyView = (ImageView) rootView.findViewById(R.id.load_zero);
        baseLayout = rootView.findViewById(R.id.baselayout);
        // The user id comes from the app context rather than from fragment arguments, so this
        // fragment needs no factory method.
        userId = AppUtils.getAppContext(getContext()).getUserId();
        titleBar = rootView.findViewById(R.id.title_bar);
        initPopupWindow();

        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        switchText = (TextView) rootView.findViewById(R.id.change_txt);
        switchText.setText(R.string.I_send_comment);
        switchText.setOnClickListener(this);
        // This screen has no right-hand action, so that title control is hidden.
        rootView.findViewById(R.id.Txt_right).setVisibility(View.GONE);

        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTop = (ImageView) rootView.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        items = new ArrayList<>();
        // The "2" matches the discuss_type that loadComments sends.
        adapter = new RemindCommentAdapter(items, "2", userId);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerView.setOnScrollListener(new CommentScrollListener2(this));

        return rootView;
    }

    private void initPopupWindow() {

        View popupView = inflateView(R.layout.item_remind_request_popuwindow);
        popupChangeText = (TextView) popupView.findViewById(R.id.popuWindow_changeTxt);
        popupChangeText.setOnClickListener(this);

        popupWindow = new PopupWindow(_mActivity);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);


    }

    @Override
    protected void loadData() {
        loadComments(false);
    }

    /**
     * isLoadMore tells SentCommentCallback whether to replace or append and which spinner to stop.
     */
    private void loadComments(boolean isLoadMore) {
        HttpClient.post().url(ApiConfig.USER_DISCUSS_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("discuss_type", "2")
                .addParam("start", String.valueOf(start))
                .build().execute(new SentCommentCallback(this, isLoadMore));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            pop();
        } else if (v.getId() == R.id.change_txt) {
            popupChangeText.setText(R.string.I_receive_comment);
            // The offset is a quarter of the title bar width, e.g. 270 px for a 1080 px bar.
            popupWindow.showAsDropDown(titleBar, titleBar.getWidth() / 4, 0);

        } else if (v.getId() == R.id.popuWindow_changeTxt) {
            // The popup is closed before the switch, and the received-comments fragment gets the
            // same user id.
            popupWindow.dismiss();
            startWithPop(CommentRemindFragment.newInstance(userId));
        }
    }

    @Override
    public void onRefresh() {
        start = 0;
        loadComments(false);
    }

    @Override
    public void onLoadMore() {
        // No non-empty page has set an offset yet, so there is no next page to ask for and only
        // the spinner is stopped.
        if (start == 0) {
            swipeLayout.setLoadingMore(false);
        } else {
            loadComments(true);
        }
    }

    public RemindMeCommentInfo parseComments(String json) {
        // SentCommentCallback treats a null result the same as an empty page.
        return (RemindMeCommentInfo) ResponseParser.parseBean(json, new SentCommentTypeToken(this).getType());
    }

    @Override
    public void onUserClick(int userId) {
        start(OtherHomePageFragment.newInstance(String.valueOf(userId)));
    }

    @Override
    public void onPopupShow(PopupWindow popupWindow) {
        // The popup is anchored to the bottom edge of baselayout, not the root view.
        popupWindow.showAtLocation(baseLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onWorkPicClick(int workId, int userId, int cover, String url) {
        start(KoroPagesFragment.newInstance(workId, userId, cover, url));
    }


    /**
     * 评论
     */
    @Override
    public void onReplyClick(int workId, int userId, int actionType, int resultId) {
        start(CommentDetailFragment.newInstance(workId, userId, actionType, resultId));

    }

    @Override
    public void onWorkTitleClick(int workId) {
        start(KoroListFragment.newInstanceForWork(workId));
    }

    @Override
    public void onDeleteSuccess(int position) {
        // position must be a valid index into items, and the removal shifts every later entry down
        // by one.
        items.remove(position);
        adapter.notifyItemRemoved(position);
        // Later rows keep stale bound positions after a removal, so they are rebound. With 5 items
        // and position 1 removed, the size becomes 4 and rows 1 to 3 change. When the last row is
        // removed, position equals the size and nothing more is needed.
        if (position != items.size()) {
            adapter.notifyItemRangeChanged(position, items.size() - position);
        }
    }

}
