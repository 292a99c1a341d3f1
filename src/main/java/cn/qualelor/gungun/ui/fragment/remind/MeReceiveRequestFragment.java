/*
 * Shows the appointment requests a user has received as a paged list with pull-to-refresh and
 * load-more. loadRequests posts the user id, type "1" and the offset held in start.
 * ReceivedRequestCallback then replaces or extends items and writes the next offset back into
 * start, while ScrollLoadListener and the swipe layout ask for further pages. MeRequestAdapter
 * reports row actions through the callback methods, and operations are posted with
 * AppointActionCallback, which edits the matching entry in items and redraws that row. A title
 * popup switches to MeSendRequestFragment, and the right-hand text opens a dimmed popup.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.graphics.Color;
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
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.MeRequestAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.ui.widget.DimPopupWindow;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class MeReceiveRequestFragment extends BaseFragment implements View.OnClickListener, MeRequestAdapter.MeRequestCallback, OnRefreshListener, OnLoadMoreListener {

    public static int RECEIVE_TYPE = 1; // 我收到
    public static int SEND_TYPE = 2; // 我发送

    /**
     * Paging offset sent with each load. It stays 0 until a response with results sets it to that
     * response's end, onRefresh resets it to 0, and onLoadMore does nothing while it is 0.
     */
    public int start = 0;
    ImageView emptyView;
    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    MeRequestAdapter adapter;
    /**
     * Backing list shared with the adapter and edited in place by ReceivedRequestCallback and
     * AppointActionCallback, so it must stay the instance the adapter was built with.
     */
    List<MeRequestAppointInfo.Result> items;

    private View rootView;
    private View titleBar;

    private ImageView backButton;
    private TextView rightText, switchText;
    private ImageView stickTop;


    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupChangeText;

    private int userId;

    protected String TAG = "FmMeReciceRequest";

    /**
     * Stores the user id in the arguments, where createView reads it back; a fragment built
     * without this factory has no arguments and fails at that read.
     */
    public static MeReceiveRequestFragment newInstance(int userId) {
        MeReceiveRequestFragment fragment = new MeReceiveRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
    }

    @Override
    protected View createView() {

        rootView = inflateView(R.layout.fragment_remind_me_rvlist);
        emptyView = (ImageView) rootView.findViewById(R.id.load_zero);
        userId = getArguments().getInt("userid");

        initPopupWindow();

        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        switchText = (TextView) rootView.findViewById(R.id.change_txt);
        rightText = (TextView) rootView.findViewById(R.id.Txt_right);
        rightText.setOnClickListener(this);
        switchText.setText(R.string.MeReceiveRequest);
        switchText.setOnClickListener(this);
        titleBar = rootView.findViewById(R.id.title_bar);

        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTop = (ImageView) rootView.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // items and adapter stay null until this point, so the response callbacks that use them
        // must not run before createView.
        items = new ArrayList<>();
        adapter = new MeRequestAdapter(items, RECEIVE_TYPE, userId);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // This is separate from setScrollListener above; it reacts only when the list comes to
        // rest at the bottom.
        recyclerView.setOnScrollListener(new ScrollLoadListener(this));

        return rootView;
    }

    private void initPopupWindow() {
        popupView = inflateView(R.layout.item_remind_request_popuwindow);
        popupChangeText = (TextView) popupView.findViewById(R.id.popuWindow_changeTxt);
        popupChangeText.setOnClickListener(this);

        popupWindow = new PopupWindow(_mActivity);
        // Setting a background together with outside-touchable and focusable lets a tap outside
        // the popup close it; ColorDrawable(0) is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(popupView);
    }

    @Override
    protected void loadData() {
        loadRequests(false);
    }

    /**
     * isLoadMore is handed to the callback, which uses it to choose between replacing and
     * appending results and to pick which spinner to stop.
     */
    private void loadRequests(boolean isLoadMore) {
        HttpClient.post().url(ApiConfig.CALL_USER_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("type", "1")
                .addParam("start", String.valueOf(start))
                .build().execute(new ReceivedRequestCallback(this, isLoadMore));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            _mActivity.onBackPressed();
        } else if (v.getId() == R.id.change_txt) {
            popupChangeText.setText(R.string.MeSendRequest);
            // Drops the popup below the title bar, shifted right by a quarter of the root width,
            // e.g. 270 px on a 1080 px wide layout.
            popupWindow.showAsDropDown(titleBar, rootView.getWidth() / 4, 0);
        } else if (v.getId() == R.id.popuWindow_changeTxt) {
            startWithPop(new MeSendRequestFragment());
            popupWindow.dismiss();
        } else if (v.getId() == R.id.Txt_right) {
            DimPopupWindow dimPopup = new DimPopupWindow(_mActivity);
            // Dims the screen behind the popup; PopupDismissListener restores alpha 1.0 and white
            // when it closes.
            dimPopup.setDimBackground(0.6f, Color.parseColor("#66000000"), _mActivity);
            dimPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            dimPopup.setOnCloseListener(new PopupDismissListener(this, dimPopup));
        }
    }


    @Override
    public void onRefresh() {
        // Resetting start to 0 asks the server for the first page, and isLoadMore false makes the
        // callback replace the list.
        start = 0;
        loadRequests(false);
    }

    @Override
    public void onLoadMore() {
        // start is still 0 while no page with results has arrived since the last refresh, so there
        // is no next offset to request and only the spinner is stopped.
        if (start == 0) {
            swipeLayout.setLoadingMore(false);
        } else {
            loadRequests(true);
        }
    }

    public MeRequestAppointInfo parseRequests(String json) {
        // The TypeToken subclass carries the generic BaseBean<MeRequestAppointInfo> type, and
        // ReceivedRequestCallback treats a null result like an empty page.
        return (MeRequestAppointInfo) ResponseParser.parseBean(json, new RequestTypeToken(this).getType());
    }

    @Override
    public void onUserClick(int userId) {
        start(OtherHomePageFragment.newInstance(String.valueOf(userId)));
    }

    @Override
    public void onPopupShown(PopupWindow popupWindow) {
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onShareRequest(int workId, int position, String image) {
        start(KoroPagesFragment.newInstance(0, workId, position, image));
    }

    @Override
    public void onAcceptRequest(int workId, int peerUserId) {
    }

    @Override
    public void onPhotoRequest(int workId, int peerUserId) {
    }

    @Override
    public void onRejectRequest(int position, int requestId, int operation) {
        // Posts whatever operation code the adapter passes, not only a refusal.
        // AppointActionCallback sets call_user_status from that code and redraws the row at
        // position.
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.ACTION_KEY, String.valueOf(operation))
                .addParam(AppConstants.REQUEST_ID_KEY, String.valueOf(requestId))
                .build().execute(new AppointActionCallback(this, getContext(), operation, position));
    }

}
