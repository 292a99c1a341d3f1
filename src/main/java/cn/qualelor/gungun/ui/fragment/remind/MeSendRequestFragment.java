/*
 * Shows the requests the current user sent, paged from the server by the start cursor.
 * loadRequests posts userid, type and start, and RequestListCallback fills the shared requests
 * list, moves start forward and toggles the empty image and load-more. Adapter row actions come
 * back through the MeRequestCallback methods. Backing out goes through DeleteRequestCallback. A
 * follow picked in FollowPickFragment returns through onFragmentResult to sendPoints and
 * PointRequestCallback. A title popup swaps this screen for MeReceiveRequestFragment.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.MeRequestAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.ui.widget.DimPopupWindow;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的请求（我提出的）
 */
public class MeSendRequestFragment extends BaseFragment implements View.OnClickListener, MeRequestAdapter.MeRequestCallback,
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    private MeSendRequestFragment self;
    private View rootView;
    private ImageView backButton;
    private TextView changeText, rightText;
    private GoTopRecyclerView recyclerView;
    ImageView loadZeroView;
    private ImageView stickTop;
    /**
     * Created in createView and handed to the adapter. RequestListCallback, DeleteRequestCallback
     * and PointRequestCallback change it directly and then notify the adapter.
     */
    List<MeRequestAppointInfo.Result> requests;
    MeRequestAdapter adapter;
    SwipeToLoadLayout swipeLayout;
    private int userId;
    //popuwindow
    private View popupView;
    private TextView popupChangeText;
    private PopupWindow popupWindow;
    //子页面传递过来的标识
    private static final int WORKS_DETILS = 243;
    private View titleBar;
    protected String tag28 = "FmMeSendRequest";

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag28);
    }

    /**
     * Paging cursor sent as start. It is reset to 0 on refresh, and RequestListCallback sets it to
     * the server's end value after a non-empty page. While it is 0, onLoadMore only stops the
     * indicator.
     */
    int start = 0;

    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_remind_me_rvlist);
        loadZeroView = (ImageView) rootView.findViewById(R.id.load_zero);
        self=this;
        // userId is read before the adapter and any request are built, since both take it.
        userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
        initPopup();
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        changeText = (TextView) rootView.findViewById(R.id.change_txt);
        rightText = (TextView) rootView.findViewById(R.id.Txt_right);
        rightText.setOnClickListener(this);
        changeText.setText(R.string.MeSendRequest);
        changeText.setOnClickListener(this);
        titleBar = rootView.findViewById(R.id.title_bar);
        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTop = (ImageView) rootView.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        requests = new ArrayList<>();
        // The adapter gets the same list object that the callbacks later fill, along with the
        // sender type constant from MeReceiveRequestFragment.
        adapter = new MeRequestAdapter(requests, MeReceiveRequestFragment.SEND_TYPE, userId);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Starts load-more when the list stops at its bottom, in addition to the swipe gesture.
        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
        return rootView;
    }

    /**
     * Builds the title-switch popup once. A background drawable together with outside-touchable
     * and focusable lets a tap outside the popup close it.
     */
    private void initPopup() {
        popupView = inflateView(R.layout.item_remind_request_popuwindow);
        popupChangeText = (TextView) popupView.findViewById(R.id.popuWindow_changeTxt);
        popupChangeText.setOnClickListener(this);
        popupWindow = new PopupWindow(_mActivity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
    }


    @Override
    protected void loadData() {

        // Loads the first page with isRefresh false, so the list is replaced rather than appended.
        loadRequests(false);
    }

    /**
     * isRefresh is true for load-more appends and false for full reloads. RequestListCallback uses
     * the flag to choose between appending and replacing and to pick which indicator to stop.
     */
    private void loadRequests(boolean isRefresh) {
        HttpClient.post()
                .url(ApiConfig.CALL_USER_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("type", "2")
                .addParam("start", String.valueOf(start))
                .build()
                .execute(new RequestListCallback(this, isRefresh));
    }

    @Override
    public void onRefresh() {
        // The cursor is reset before the call so the server returns the first page.
        start = 0;
        loadRequests(false);
    }

    @Override
    public void onLoadMore() {
        // With a 0 cursor, no next page is requested and only the load-more indicator is turned
        // off.
        if (start == 0) {
            swipeLayout.setLoadingMore(false);
        } else {
            loadRequests(true);
        }
    }

    /**
     * RequestListCallback calls this on every successful response. It parses with the generic type
     * from AppointInfoTypeToken and casts the result.
     */
    public MeRequestAppointInfo parseAppointInfo(String info) {
        return (MeRequestAppointInfo) ResponseParser.parseBean(info, new AppointInfoTypeToken(this).getType());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            pop();
        } else if (v.getId() == R.id.change_txt) {
            popupChangeText.setText(R.string.MeReceiveRequest);
            // Drops the popup under the title bar, shifted right by a quarter of the root width;
            // for example, a 1080 px root gives a 270 px offset.
            popupWindow.showAsDropDown(titleBar, rootView.getWidth() / 4, 0);
        } else if (v.getId() == R.id.popuWindow_changeTxt) {
            // Opens the received-requests screen in place of this one, then closes the switch
            // popup.
            startWithPop(MeReceiveRequestFragment.newInstance(userId));
            popupWindow.dismiss();
        } else if (v.getId() == R.id.Txt_right) {
            // A new dim popup is built on each tap. Its close listener calls setDimBackground
            // again and dismisses it.
            DimPopupWindow popupwindow = new DimPopupWindow(_mActivity);
            popupwindow.setDimBackground(0.6f, Color.parseColor("#66000000"), _mActivity);
            popupwindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            popupwindow.setOnCloseListener(new PopupDismissListener2(this, popupwindow));
        }

    }

    @Override
    public void onUserClick(int id) {
        start(OtherHomePageFragment.newInstance(String.valueOf(id)));
    }

    @Override
    public void onPopupShown(PopupWindow popupWindow) {
        // Shows the popup the adapter hands over at the bottom of this fragment's root view.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onShareRequest(int position, int id, String username) {
        start(KoroPagesFragment.newInstance(0, position, id, username));
    }

    @Override
    public void onAcceptRequest(int targetUser, int workId) {

        //跳转到选择关注列表
        startForResult(FollowPickFragment.newInstanceForWork(AppConstants.FOLLOW_FROM_REQUEST, workId, targetUser, new ArrayList<Follow>()), WORKS_DETILS);

    }

    @Override
    public void onPhotoRequest(int position, int workId) {

        // Posts a back-out operation for workId. On success, DeleteRequestCallback removes the row
        // that was at position when this call was made.
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(AppConstants.OPERATE_BACKOUT_REQUEST))
                .addParam(AppConstants.KEY_OPERATE_ID, String.valueOf(workId))
                .build()
                .execute(new DeleteRequestCallback(this, position));

    }

    @Override
    public void onRejectRequest(int position, int operatedWorkId, int upperWorkId) {
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code -1 with WORKS_DETILS is handled. The bundle supplies position, userid,
        // work_id and nickname; missing ints read as 0 and a missing nickname reads as null.
        if (resultCode == -1 && requestCode == WORKS_DETILS) {

            sendPoints(data.getInt("position"), data.getInt("userid"), data.getInt("work_id"), data.getString("nickname"));
        }

    }

    /**
     * The operate id joins the work and the followed user with a comma, so work 12 and user 7 give
     * "12,7". On success, PointRequestCallback updates the row at position.
     */
    private void sendPoints(int position, int followedId, int work_id, String username) {
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(AppConstants.OPERATE_POINT))
                .addParam(AppConstants.KEY_OPERATE_ID, String.valueOf(work_id) + "," + String.valueOf(followedId))
                .build()
                .execute(new PointRequestCallback(this, getContext(), position, username));
    }

}
