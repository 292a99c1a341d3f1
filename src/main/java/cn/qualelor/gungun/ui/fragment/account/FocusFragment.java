/*
 * Shows one of two paged user lists for userId, chosen by listType. When listType is 0,
 * loadFansPage queries USER_FOLLOW_URL and FansPageCallback handles the reply; any other value
 * calls loadFocusPage, which queries OTHER_FOLLOW_URL and also sends the logged-in user's id, with
 * FocusPageCallback handling the reply. Guests are always switched to the second kind. Each
 * request passes its start offset explicitly, and the callback clears the rows only for start 0.
 * It also stores a nonzero response end in nextStart, which onLoadMore sends next. The fans,
 * adapter, swipeLayout and nextStart fields are package-private because the callbacks change them
 * directly.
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

public class FocusFragment extends BaseFragment implements View.OnClickListener,
        FansAdapter.OnFollowListener, OnRefreshListener,
        OnLoadMoreListener {

    private TextView titleView;
    private ImageView backButton;
    private AppContext appContext;
    /**
     * Shared with the adapter as the same instance, so the callbacks must clear and fill it in
     * place.
     */
    ArrayList<Fans.Fan> fans;
    /**
     * Read only by onLoadMore. Refresh sends 0 without touching it; the refreshed page's end
     * overwrites it when that end is nonzero.
     */
    int nextStart;
    SwipeToLoadLayout swipeLayout;
    private GoTopRecyclerView recyclerView;
    FansAdapter adapter;
    private String userId;
    /**
     * 0 selects the first list kind and any other value the second. It is set from the arguments,
     * then forced to 1 in initViews for guests.
     */
    private int listType;
    private ImageView stickTop;
    private String tag = "FragmentMyFans";

    public static FocusFragment newInstance(String userId, int listType) {
        FocusFragment f = new FocusFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putInt("type", listType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            // Bundle.getInt returns 0 when the key is missing, so a fragment built without
            // newInstance starts on the first list kind.
            listType = bundle.getInt("type");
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
        titleView.setText(R.string.focus_list);
        bindBackClick();
        appContext = AppUtils.getAppContext(getActivity());

        swipeLayout = (SwipeToLoadLayout) view
                .findViewById(R.id.swipeToLoadLayout);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTop = (ImageView) view.findViewById(R.id.stick_top);
        // Passes the stick-top image to the recycler view, which handles it while the list
        // scrolls.
        recyclerView.setScrollListener(stickTop);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(layoutManager);
        fans = new ArrayList<>();
        adapter = new FansAdapter(fans, _mActivity,
                false, appContext.getUserId());
        recyclerView.setAdapter(adapter);
        // The follow listener must be set before any response arrives, so rows are tappable as
        // soon as they are filled.
        adapter.setOnFollowListener(this);
        // guests always get the second list kind
        if (!appContext.isLoggedIn()) {
            listType = 1;
        }
        // The same listType dispatch appears in onRefresh, onLoadMore and onFragmentResult; all
        // four must change together if a list kind is added.
        if (listType == 0) {
            loadFansPage(0, false, userId);
        } else {
            loadFocusPage(0, false, userId);
        }
    }

    private void bindBackClick() {
        backButton.setOnClickListener(this);
    }

    /**
     * loadStart goes both into the "start" parameter and into the callback, so the callback's
     * clear-or-append choice matches what the server was asked for.
     */
    private void loadFansPage(final int loadStart, final boolean loadMore,
                              String uid) {
        if (appContext == null) {
            Log.i(tag, "AppContext is null");
            AppUtils.showToast(getActivity(),
                    R.string.get_data_fail);
            return;
        }
        HttpClient.get()
                .url(ApiConfig.USER_FOLLOW_URL)
                .addParam("userid", uid)
                .addParam("start", String.valueOf(loadStart))
                .addParam("type", "1")
                .build()
                .execute(new FansPageCallback(this, loadStart, loadMore));
    }

    private void loadFocusPage(final int loadStart, final boolean loadMore,
                               String uid) {
        if (appContext == null) {
            Log.i(tag, "AppContext is null");
            AppUtils.showToast(getActivity(),
                    R.string.get_data_fail);
            return;
        }
        // The second list is fetched with two ids: the logged-in user as login_userid and the
        // viewed user as userid.
        int cuuid = appContext.getUserId();
        HttpClient.get()
                .url(ApiConfig.OTHER_FOLLOW_URL)
                .addParam("login_userid", String.valueOf(cuuid))
                .addParam("userid", uid)
                .addParam("start", String.valueOf(loadStart))
                .addParam("type", "1")
                .build()
                .execute(new FocusPageCallback(this, loadStart, loadMore));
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
        if (listType == 0) {
            // Refresh passes 0, so the callback replaces the rows; nextStart is left as it was
            // until the reply arrives.
            loadFansPage(0, false, userId);
        } else {
            loadFocusPage(0, false, userId);
        }
    }

    @Override
    public void onLoadMore() {
        if (listType == 0) {
            // This uses the offset stored by the last successful reply. If that reply's end was 0,
            // the offset is unchanged and the same page is requested again.
            loadFansPage(nextStart, true, userId);
        } else {
            loadFocusPage(nextStart, true, userId);
        }
    }

    @Override
    public void onFollowClick(int position) {
        start(OtherHomePageFragment.newInstance(String
                .valueOf(fans.get(position).getUserid())));
    }

    @Override
    public void onFollowRefused() {
        // Request code 242 is matched in onFragmentResult to reload the current list kind after a
        // successful login.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode,
                                    Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 242) {
                if (listType == 0) {
                    loadFansPage(0, false, userId);
                } else {
                    loadFocusPage(0, false, userId);
                }
            }
        }
    }
}
