/*
 * Shows a paged list of users for the userId given to newInstance, fetched from USER_FOLLOW_URL
 * with type "2". initViews builds the list and sends the first request, onRefresh resets nextStart
 * to 0 and reloads, and onLoadMore asks for the page at nextStart. Each request gets a
 * FansCallback that reads nextStart when it is created and later writes the response's end back
 * into it. The fans list, adapter, swipeLayout and nextStart are package-private because that
 * callback reads and changes them directly. Tapping a row opens that user's home page, and a
 * refused follow opens login and reloads from the first page on success.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.FansAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;

import java.util.ArrayList;

public class FansFragment extends BaseFragment implements View.OnClickListener,
        FansAdapter.OnFollowListener, OnRefreshListener,
        OnLoadMoreListener {

    private TextView titleView;
    private ImageView backButton;
    private AppContext appContext;
    /**
     * Rows shown by the adapter; the adapter gets this same list object, so the callback must
     * change it in place and never replace it.
     */
    ArrayList<Fans.Fan> fans;
    /**
     * Offset sent as "start"; 0 means the first page. Example: a first page answering end 20 sets
     * it to 20, so the next onLoadMore sends start=20, and a FansCallback built while it was 0
     * drops its page if it arrives after that change.
     */
    int nextStart;
    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    FansAdapter adapter;
    private String userId;
    private ImageView stickTop;
    private String tag = "FragmentMyFans";

    public static FansFragment newInstance(String userId) {
        FansFragment f = new FansFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment under the tag string, so a subclass or the base class can find
        // it by that name.
        setTag(tag);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // userId stays null when no arguments were set, and it is then sent as the "userid"
            // parameter unchanged.
            userId = bundle.getString("user_id");
        }
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_my_fans);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
        backButton = (ImageView) view.findViewById(R.id.nav_back_h);
        titleView.setText(R.string.fans_list);
        bindBackClick();
        appContext = AppUtils.getAppContext(getActivity());

        swipeLayout = (SwipeToLoadLayout) view
                .findViewById(R.id.swipeToLoadLayout);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTop = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);
        fans = new ArrayList<>();
        // The list must exist before the adapter is built, because the adapter is handed this
        // exact instance to display.
        adapter = new FansAdapter(fans, _mActivity, true,
                appContext.getUserId());
        recyclerView.setAdapter(adapter);
        adapter.setOnFollowListener(this);
        // The first load passes loadMore false, so the callback stops the refresh indicator and,
        // because nextStart is still 0, clears the rows before adding.
        loadFans(false);
    }

    private void bindBackClick() {
        backButton.setOnClickListener(this);
    }

    /**
     * The "start" value and the FansCallback built in the same call both read nextStart now, so
     * the callback can later tell whether a refresh moved the offset while this request was in
     * flight.
     */
    private void loadFans(final boolean loadMore) {
        // Without an AppContext no request is sent, so no callback runs; the user only sees a
        // failure toast.
        if (appContext == null) {
            Log.i(tag, "AppContext is null");
            AppUtils.showToast(getActivity(),
                    R.string.get_data_fail);
            return;
        }
        HttpClient.get()
                .url(ApiConfig.USER_FOLLOW_URL)
                .addParam("userid", userId)
                .addParam("start", String.valueOf(nextStart))
                .addParam("type", "2")
                .build()
                .execute(new FansCallback(this, loadMore));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nav_back_h:
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reset must come before loadFans, because the request and its callback both read
        // nextStart; a page already in flight for an older offset is then dropped.
        nextStart = 0;
        loadFans(false);
    }

    @Override
    public void onLoadMore() {
        loadFans(true);
    }

    @Override
    public void onFollowClick(int position) {
        // position indexes fans, the list the adapter displays, so it matches the tapped row.
        start(OtherHomePageFragment.newInstance(String
                .valueOf(fans.get(position).getUserid())));
    }

    @Override
    public void onFollowRefused() {
        // Request code 242 is the one onFragmentResult checks, so only this login result triggers
        // the reload.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 242) {
                // Setting nextStart to 0 first makes the callback clear the old rows instead of
                // appending to them.
                nextStart = 0;
                loadFans(false);
            }
        }
    }
}
