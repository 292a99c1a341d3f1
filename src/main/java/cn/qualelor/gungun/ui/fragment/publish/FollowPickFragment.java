/*
 * Shows the signed-in user's follows as a paged list with a search box, and returns the chosen
 * user through setFragmentResult before closing. onCreate reads the factory arguments and seeds
 * selectedUserIds from the follows that were passed in. Both callbacks use those ids to leave
 * already-picked users out of each fetched page. The first page loads after the enter animation.
 * Each text change resets paging and picks either the follow endpoint or the search endpoint, and
 * load-more continues with whichever endpoint the current text selects. onSelect reads adapter
 * indices as selectedFollows followed by followList.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.FollowList;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.FollowAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a followed user. The choice goes back through setFragmentResult. When workId is
 * nonzero, one pick is tied to a work position. Otherwise the result is a list of selected user
 * ids.
 */
public class FollowPickFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener, FollowAdapter.FollowSelectListener, OnLoadMoreListener {

    /**
     * Assigned in createView.
     */
    private FollowPickFragment self;
    private EditText etSearch;
    private TextView cancelView;

    private GoTopRecyclerView recyclerView;
    private ImageView stickTopView;
    /**
     * Package-visible so the two callbacks can refresh the adapter and stop the spinner.
     */
    FollowAdapter adapter;
    SwipeToLoadLayout swipeLayout;

    /**
     * User ids of the current selection; the callbacks skip any fetched user whose id is in here.
     */
    ArrayList<Integer> selectedUserIds;
    private AppContext appContext;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    List<Follow> followList;
    /**
     * Offset sent as "start". Each text change sets it back to 0, and each successful callback
     * sets it to the reply's end value.
     */
    int pageStart = 0;
    /**
     * It stays 0 when the fragment is built with newInstance, because Bundle.getInt returns 0 for
     * a missing key; 0 selects list mode in onSelect.
     */
    private int workId;
    private int position;
    private ArrayList<Follow> selectedFollows; // 已选的粉丝集合
    private int pickType; // 选择类型

    protected String tag = "FollowListFragment";

    public static FollowPickFragment newInstanceForWork(int type, int work_id, int position,
            ArrayList<Follow> list) {
        FollowPickFragment fragment = new FollowPickFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("work_id", work_id);
        bundle.putSerializable("follow_list", list);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FollowPickFragment newInstance(int type, ArrayList<Follow> list) {
        FollowPickFragment fragment = new FollowPickFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("follow_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag);
        selectedUserIds = new ArrayList<>();
        followList = new ArrayList<>();
        selectedFollows = new ArrayList<>();
        appContext = AppUtils.getAppContext(getContext());
        Bundle bundle = getArguments();
        // Needs arguments from one of the factory methods; without them getArguments returns null.
        pickType = bundle.getInt("type");
        workId = bundle.getInt("work_id");
        position = bundle.getInt("position");

        // Replaces the empty list made above with the list the caller passed in.
        selectedFollows =(ArrayList<Follow>) bundle.getSerializable("follow_list");
        // Copies the ids so the callbacks can filter by id instead of by object.
        if (null != selectedFollows && selectedFollows.size() > 0) {
            for (int i = 0; i < selectedFollows.size(); i++) {
                selectedUserIds.add(selectedFollows.get(i).userid);
            }
        }

    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_call);
        self = this;
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(this);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTopView = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTopView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        // The adapter holds both lists themselves, which is why onSelect can index into either
        // one.
        adapter = new FollowAdapter(getContext(), followList, selectedFollows);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        // Only load-more paging is used; pull-to-refresh is turned off.
        swipeLayout.setRefreshEnabled(false);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first page is fetched here and not in loadData, which is empty.
        loadFollows(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                pop();
                break;

        }
    }

    private void loadFollows(final boolean loadmore) {
        int userid = AppUtils.getAppContext(getContext()).getUserId();
        // TYPE_WORK_FOLLOW sends type 1 and any other pickType sends 3. The search request below
        // uses 2 in place of 3.
        int searchType = pickType == AppConstants.TYPE_WORK_FOLLOW ? 1 : 3;
        HttpClient.post()
                .url(ApiConfig.USER_FOLLOW_ALT_URL)
                .addParam("userid", String.valueOf(userid))
                .addParam("type", String.valueOf(searchType))
                .addParam("start", String.valueOf(pageStart))
                .build()
                .execute(new FollowListCallback(this, getContext(), FollowList.class, loadmore));
    }

    private void searchFollows(String nickname, final boolean loadmore) {
        int userid = AppUtils.getAppContext(getContext()).getUserId();
        int searchType = pickType == AppConstants.TYPE_WORK_FOLLOW ? 1 : 2;
        HttpClient.post()
                .url(ApiConfig.SEARCH_USERINFO_URL)
                .addParam("userid", String.valueOf(userid))
                .addParam("type", String.valueOf(searchType))
                .addParam("nickname", nickname)
                .addParam("start", String.valueOf(pageStart))
                .build()
                .execute(new FollowSearchCallback(this, getContext(), FollowList.class,loadmore));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new query starts from the first page. The false passed below makes the callback clear
        // the old rows first.
        pageStart = 0;
        if (!TextUtils.isEmpty(s)) {
            searchFollows(s.toString(), false);
        } else {
            loadFollows(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more follows the current text, so the next page continues the same query or the
        // same plain list.
        String text = etSearch.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            searchFollows(text, true);
        } else {
            loadFollows(true);
        }
    }

    @Override
    public void pop() {
        // Hides the keyboard before the fragment leaves.
        hideSoftInput();
        super.pop();
    }

    @Override
    public void onSelect(int index, int selectState) {
        if (workId!=0){
            // selectState 0 indexes selectedFollows. Any other state subtracts its size to index
            // followList. For example, with 2 selected entries, index 5 maps to followList[3].
            Follow follow = selectState == 0 ? selectedFollows.get(index)
                    : followList.get(index - selectedFollows.size());
            int userid = follow.userid;
            Bundle bundle = new Bundle();
            // Work mode returns a single user together with the position and work id given at
            // creation.
            bundle.putInt("position", position);
            bundle.putInt("userid", userid);
            bundle.putInt("work_id", workId);
            bundle.putString("nickname", follow.nickname);
            setFragmentResult(Activity.RESULT_OK, bundle);
        }else {
            // Tapping a selected entry removes it from the selection.
            if (selectState == 0) {
                Follow follow = selectedFollows.get(index);
                selectedFollows.remove(follow);
                // Integer.valueOf makes this call remove(Object) by value and not remove(int) by
                // index.
                selectedUserIds.remove(Integer.valueOf(follow.userid));
            }else {
                Follow follow = followList.get(index -selectedFollows.size());
                // Picking a new user replaces the whole selection, so the result then holds
                // exactly one id.
                selectedUserIds.clear();
                selectedFollows.clear();

                selectedFollows.add(follow);
                selectedUserIds.add(follow.userid);
            }

            Bundle bundle = new Bundle();
            // The list is sent even when it has become empty after a removal.
            bundle.putSerializable("userid_list", selectedUserIds);
            setFragmentResult(Activity.RESULT_OK, bundle);
        }
        // Both modes close the picker after a single tap.
        pop();
    }
}
