/*
 * Paged notification list for a user, fetched from the notice endpoint and shown in a RecyclerView
 * inside a SwipeToLoadLayout. cursor carries the next start offset: RemindNotifyLoadCallback sets
 * it from each page's end, and pull-to-refresh resets it to 0. Reaching the bottom puts the layout
 * into load-more through RemindNotifyScrollListener. Adapter callbacks open works or change follow
 * state. Unfollowing goes through a confirm dialog first, and RemindNotifyFollowCallback updates
 * the row after the server answers.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.RemindNotifyInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.RemindNotifyAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 通知fragment
 *
 */
public class RemindNotifyFragment extends BaseFragment implements View.OnClickListener,
        RemindNotifyAdapter.RemindNotifyCallback, OnRefreshListener, OnLoadMoreListener {


 	/**
 	 * Registered as the fragment's tag in onCreate.
 	 */
 	protected String pageTag = "FragmentNotify";//当前fragment的TAG
    private ImageView backButton;//标题栏后退
    private TextView titleView;//标题
    private TextView hintView;
    private GoTopRecyclerView recyclerView;
    RemindNotifyAdapter adapter;
    SwipeToLoadLayout swipeLayout;
    ArrayList<RemindNotifyInfo.Result> dataList;
    /**
     * Public so RemindNotifyLoadCallback can store the next offset; 0 means start from the first
     * page.
     */
    public int cursor=0;
    private int userId;
    private static final String USERID_KEY = "userid";
    private ImageView stickTopImage;
    ImageView loadZeroImage;
    /**
     * Built once in initToast and shown by RemindNotifyFollowCallback after a successful follow.
     */
    Toast toast;

    public static RemindNotifyFragment newInstance(int userid) {
        RemindNotifyFragment fragment = new RemindNotifyFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(USERID_KEY,userid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(pageTag);
    }

    @Override
    protected View createView() {
        View rootView = inflateView(R.layout.fragment_remind_me_rvlist);
        // The toast is prepared before any request so the follow callback can always show it.
        initToast();
        Bundle arguments = getArguments();
        userId = arguments.getInt(USERID_KEY);
        loadZeroImage = (ImageView) rootView.findViewById(R.id.load_zero);
        //初始化标题栏
        backButton = (ImageView)rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // This screen has no edit action, so the edit text is hidden.
        rootView.findViewById(R.id.change_txt).setVisibility(View.GONE);
        titleView = (TextView) rootView.findViewById(R.id.middle_title);
        titleView.setText("通知");
        titleView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.Txt_right).setVisibility(View.GONE);
        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTopImage = (ImageView) rootView.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTopImage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws vertical dividers between notification rows.
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        dataList = new ArrayList<>();
        // The adapter holds this same list object; callbacks change it in place and then notify.
        adapter = new RemindNotifyAdapter(dataList,this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        swipeLayout = (SwipeToLoadLayout)rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Puts the layout into load-more when the user stops scrolling at the bottom of the list.
        recyclerView.setOnScrollListener(new RemindNotifyScrollListener(this));
        // The first page is requested right away, as a replacing load with cursor 0.
        loadNotifications(false);
        return rootView;
    }

    private void initToast(){
        // Uses a custom layout, shown short and centered on screen.
        View toastView = inflateView(R.layout.item_foloow_toast);
        toast = new Toast(_mActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends the current cursor as start. The flag tells the callback whether to append or replace,
     * and which spinner to stop.
     */
    private void loadNotifications(final boolean isLoadMore) {
        HttpClient.post()
                .url(ApiConfig.USER_NOTICE_URL)
                .addParam("userid",String.valueOf(userId))
                .addParam("start",String.valueOf(cursor))
                .build()
                .execute(new RemindNotifyLoadCallback(this,isLoadMore));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the refresh fetch from the start and replace the list.
        cursor = 0;
        loadNotifications(false);
    }

    @Override
    public void onLoadMore() {
        // With cursor 0 no next offset is known, so the spinner is stopped without a request.
        if (cursor == 0) {
            swipeLayout.setLoadingMore(false);
        }else {
        loadNotifications(true);

        }
    }

    public RemindNotifyInfo parseResponse(String jsonString) {
        Type type = new RemindNotifyTypeToken(this).getType();
        RemindNotifyInfo bean = (RemindNotifyInfo) ResponseParser.parseBean(jsonString, type);
        return bean;
    }

    /**
     * 作品点击
     */
    @Override
    public void onWorkClick(int userid, int postid, int type, String imgurls) {
        start(KoroPagesFragment.newInstance(userid, postid, type, imgurls));
    }

    @Override
    public void onFollowClick(final int position) {
        // position must index into dataList, which is the list the adapter shows.
        final RemindNotifyInfo.Result result = dataList.get(position);
        // Relations 1 and 2 are treated as already following and need confirmation to unfollow.
        // Any other value, such as 3 after an unfollow, follows at once.
        if (result.relation == 1 || result.relation == 2) {
            final int action = AppConstants.ACTION_UNFOLLOW;
            final DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(getActivity());
            deleteDialog.setConfirmListener(new DeleteConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(DeleteConfirmDialog dialog) {
                    // The request is sent only on confirm; closing the dialog any other way sends
                    // nothing.
                    requestRelation(result, action);
                }
            });
            deleteDialog.show();
        } else {
            requestRelation(result, AppConstants.ACTION_FOLLOW);
        }

    }

    /**
     * Posts the action and the target user's id. The same action and row go to the callback so it
     * can set the right relation.
     */
    private void requestRelation(RemindNotifyInfo.Result result, final int target) {
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.ACTION_KEY, String.valueOf(target))
                .addParam(AppConstants.TARGET_USER_KEY, String.valueOf(result.userid))
                .build()
                .execute(new RemindNotifyFollowCallback(this, getContext(), target, result));
    }



}
