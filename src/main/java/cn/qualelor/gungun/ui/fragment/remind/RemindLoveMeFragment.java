/*
 * Paged list of like reminders, fetched from the like-list endpoint with type 1 for the user id
 * passed to newInstance. The cursor field holds the start offset of the next page: pull-to-refresh
 * resets it to 0 and LoveMeCallback advances it. Each request tells LoveMeCallback whether it
 * appends or replaces. parseResponse turns the body into RemindLoveMeInfo using the Type from
 * LoveMeTypeToken. Adapter clicks open a user's home page or a work page.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RemindLoveMeInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.RemindLoveMeAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢我的提醒Fragment
 *
 */
public class RemindLoveMeFragment extends BaseFragment implements View.OnClickListener, RemindLoveMeAdapter.LoveMeListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Registered as the fragment's tag in onCreate.
     */
    protected String pageTag = "FmLoveMe";
    private ImageView backButton;//标题栏后退
    private TextView titleView;//标题
    private TextView changeTxt;//编辑图片
    private GoTopRecyclerView recyclerView;
    SwipeToLoadLayout swipeLayout;
    List<RemindLoveMeInfo.Result> dataList;
    RemindLoveMeAdapter adapter;
    /**
     * Public so the load callback can store the next offset; 0 means start from the first page.
     */
    public int cursor = 0;
    private int userId;
    private static final String USERID_KEY = "userid";
    private ImageView stickTopImage;
    /**
     * Package-visible so the load callback can show it when a replacing load returns nothing.
     */
    ImageView loadZeroImage;

    /**
     * The user id travels in the arguments Bundle and is read back in createView.
     */
    public static RemindLoveMeFragment newInstance(int userid) {
        RemindLoveMeFragment fragment = new RemindLoveMeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(USERID_KEY, userid);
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
        Bundle arguments = getArguments();
        // Reads the user id stored by newInstance; every request sends it.
        userId = arguments.getInt(USERID_KEY);
        loadZeroImage = (ImageView) rootView.findViewById(R.id.load_zero);
        //初始化标题栏
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        changeTxt = (TextView) rootView.findViewById(R.id.change_txt);
        // This screen has no edit action, so the edit text is hidden.
        changeTxt.setVisibility(View.GONE);//不显示编辑
        titleView = (TextView) rootView.findViewById(R.id.middle_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.loveme);
        rootView.findViewById(R.id.Txt_right).setVisibility(View.GONE);
        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTopImage = (ImageView) rootView.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTopImage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same list object; callbacks change it in place and then call
        // notifyDataSetChanged.
        dataList = new ArrayList<>();
        adapter = new RemindLoveMeAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // The first page is requested as soon as the view is built, as a replacing load with
        // cursor 0.
        loadList(false);
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Sends the current cursor as start. isLoadMore tells the callback whether to append or
     * replace, and which spinner to stop.
     */
    private void loadList(final boolean isLoadMore) {
        HttpClient.post()
                .url(ApiConfig.LIKE_LIST_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("type", "1")
                .addParam("start", String.valueOf(cursor))
                .build()
                .execute(new LoveMeCallback(this,isLoadMore));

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
        // Resetting the cursor first makes the refresh fetch from the start and replace the list.
        cursor = 0;
        loadList(false);
    }

    @Override
    public void onLoadMore() {
        // With cursor 0 no next offset is known yet, so the load-more spinner is stopped without
        // sending a request.
        if (cursor == 0) {
            swipeLayout.setLoadingMore(false);
        } else {
            loadList(true);

        }
    }

    public RemindLoveMeInfo parseResponse(String jsonString) {
        Type type = new LoveMeTypeToken(this).getType();
        // The parsed object is cast to RemindLoveMeInfo using the Type built just above.
        RemindLoveMeInfo bean = (RemindLoveMeInfo) ResponseParser.parseBean(jsonString, type);
        return bean;
    }


    @Override
    public void onUserClick(int userId) {
        // The user id is converted to a String because OtherHomePageFragment.newInstance takes
        // one.
        start(OtherHomePageFragment.newInstance(String.valueOf(userId)));
    }

    @Override
    public void onWorkClick(int workId, int userId, int type, String title) {
        start(KoroPagesFragment.newInstance(workId, userId, type, title));
    }



}
