/*
 * Drives the user-search screen: a saved keyword history, a suggestion list (lenovoList), a list
 * of found users and paged search results inside a SwipeToLoadLayout. search() sends the keyword
 * with start=pageStart, and SearchUserCallback fills searchUsers and moves pageStart to the
 * reply's end, so a refresh restarts at 0 while load-more continues. showLenovo, showResultState,
 * showFoundUsers and SearchUserCallback decide which panel is visible. The helper listeners and
 * callbacks in this package read these package-private fields directly.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.adapter.FollowUserPresenter;
import cn.qualelor.gungun.ui.adapter.RelationListAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.ui.fragment.found.SearchHistoryHolder;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchUserFragment extends BaseFragment implements View.OnClickListener, RelationListAdapter.OnRelationSelectListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Saved history read from the data cache at view creation; only copied into historyData.
     */
    private List<SearchHotKeyInfo> hotKeys;
    /**
     * Backing list of hotKeyAdapter and of its HistoryItemClickListener; removeHistory edits it in
     * place.
     */
    private List<SearchHotKeyInfo> historyData;
    private HistoryAdapter hotKeyAdapter;
    private ListView historyList;
    /**
     * Package-private so SearchUserCallback can change its visibility.
     */
    ListView lenovoList;
    ListView userResultList;
    private ListView userList;
    LinearLayout historyLayout;
    private RelativeLayout userTitleLayout;
    RelativeLayout zeroLayout;
    RelativeLayout searchResultLayout;
    private List<Relation> relations;
    private TextView clearHistoryButton;
    private RelationListAdapter lenovoAdapter;
    private FoundUserAdapter foundUserAdapter;
    /**
     * The same instance is held by FoundUserAdapter and filled in place by showFoundUsers, so the
     * reference must not be replaced.
     */
    private List<FoundHotUserData> foundUsers;
    /**
     * Backing list of userAdapter; SearchUserCallback clears or appends to it.
     */
    List<SearchUserInfo.Work_total.Result> searchUsers;
    FollowUserPresenter userAdapter;
    /**
     * Set in createView before any holder is built, and passed to each row holder.
     */
    private SearchUserFragment self;
    protected String tag7 = "FragmentSearchUser";
    /**
     * Last keyword; search() stores it trimmed, and onRefresh and onLoadMore repeat searches with
     * it.
     */
    public String keyword;
    /**
     * Value of the start parameter: 0 for a fresh search, then the end of the last reply with
     * results.
     */
    int pageStart = 0;
    SwipeToLoadLayout swipeLayout;
    /**
     * Last parsed search reply; while non-null, a refresh with no keyword does not load hot users.
     */
    SearchUserInfo searchUserInfo;
    /**
     * Optional; told about keywords picked from the history list.
     */
    KeywordSelectedListener keywordListener;

    public static SearchUserFragment newInstance() {
        SearchUserFragment fragment = new SearchUserFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag7);
    }

    @Override
    protected View createView() {
        // historyData is created and hotKeys loaded before initViews, which copies one into the
        // other.
        View v = inflateView(R.layout.fragment_search_user);
        historyData = new ArrayList<SearchHotKeyInfo>();
        hotKeys = loadHistory();
        self = this;
        searchResultLayout = (RelativeLayout) v.findViewById(R.id.rl_search_result);
        // The result area stays hidden until a search reply arrives.
        searchResultLayout.setVisibility(View.GONE);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        zeroLayout = (RelativeLayout) v.findViewById(R.id.zero);
        historyLayout = (LinearLayout) v.findViewById(R.id.local_history);
        historyList = (ListView) v.findViewById(R.id.lv_search_history);
        lenovoList = (ListView) v.findViewById(R.id.lv_search_user_lenovo);
        userTitleLayout = (RelativeLayout) v.findViewById(R.id.rl_user_title);
        foundUsers = new ArrayList<FoundHotUserData>();
        userList = (ListView) v.findViewById(R.id.lv_users);
        // The adapter keeps foundUsers itself, so later in-place changes to the list show up after
        // notifyDataSetChanged.
        foundUserAdapter = new FoundUserAdapter(foundUsers);
        userList.setAdapter(foundUserAdapter);
        searchUsers = new ArrayList<SearchUserInfo.Work_total.Result>();
        clearHistoryButton = (TextView) v.findViewById(R.id.roll_one_roll);
        clearHistoryButton.setOnClickListener(this);
        userResultList = (ListView) v.findViewById(R.id.lv_user);
        // The user id is read when the adapter is built.
        userAdapter = new FollowUserPresenter(searchUsers, this, userId());
        userResultList.setAdapter(userAdapter);
        relations = new ArrayList<Relation>();
        lenovoAdapter = new RelationListAdapter(relations, lenovoList);
        lenovoList.setAdapter(lenovoAdapter);
        // Picking a suggestion calls onRelationSelected, which runs a fresh search.
        lenovoAdapter.setListener(this);
        // A null or empty saved history leaves historyData empty.
        if (hotKeys != null && hotKeys.size() != 0) {
            historyData.addAll(hotKeys);
        }
        // The HistoryAdapter constructor also installs the item click listener on historyList.
        hotKeyAdapter = new HistoryAdapter(historyData, historyList);
        historyList.setAdapter(hotKeyAdapter);
        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        // Pull-to-refresh and load-more arrive at onRefresh and onLoadMore.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Sends a user search for keyword; loadMore false starts again at 0, true asks for the page
     * after the last one received.
     */
    public void search(String keyword, boolean loadMore) {
        if (!loadMore) {
            pageStart = 0;
        }
        // keyword must be non-null, since trim() is called on it.
        this.keyword = keyword.trim();
        // A blank keyword sends nothing, so both indicators are stopped here, as no callback would
        // stop them.
        if (this.keyword != null && !StringUtils.isEmpty(this.keyword)) {
            HttpClient.get()
                    .url(ApiConfig.SEARCH_USER_URL)
                    .addParam("userid", String.valueOf(userId()))
                    .addParam("tag_name", this.keyword)
                    .addParam("start", String.valueOf(pageStart))
                    .build()
                    .execute(new SearchUserCallback(this, loadMore));
        } else {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
        }
    }

    /**
     * Shows suggestions for keyword. A non-empty list replaces the shown suggestions and hides
     * results and history; an empty one clears and hides the suggestions and brings back earlier
     * results if there are any, leaving the other panels as they were otherwise.
     */
    public void showLenovo(List<Relation> data, String keyword) {
        this.keyword = keyword;
        if (data != null && data.size() != 0) {
            relations.clear();
            relations.addAll(data);
            lenovoAdapter.notifyDataSetChanged();
            lenovoList.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            relations.clear();
            lenovoAdapter.notifyDataSetChanged();
            lenovoList.setVisibility(View.GONE);
            if (searchUsers != null && searchUsers.size() != 0) {
                searchResultLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                zeroLayout.setVisibility(View.GONE);
                userResultList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the found-user list in place; an empty data clears it without changing which panels
     * are visible.
     */
    public void showFoundUsers(List<FoundHotUserData> data) {
        foundUsers.clear();
        foundUsers.addAll(data);
        foundUserAdapter.notifyDataSetChanged();
        if (foundUsers != null && foundUsers.size() != 0) {
            searchResultLayout.setVisibility(View.GONE);
            lenovoList.setVisibility(View.GONE);
            // Found users are shown with the history area, not the result area.
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the saved history list from the app's data cache.
     */
    private List<SearchHotKeyInfo> loadHistory() {
        return AppUtils.getAppContext(_mActivity).getDataCache().getSearchUsers();
    }

    /**
     * Read when each request is sent, so a login made from the search screen is used.
     */
    private int userId() {
        return AppUtils.getAppContext(_mActivity).getUserId();
    }

    @Override
    public void onRelationSelected(String tagname) {
        // A picked suggestion always starts a fresh search.
        search(tagname, false);
    }

    @Override
    public void onClick(View v) {
        // The roll_one_roll view requests hot users; HotUserCallback shows them through
        // showFoundUsers.
        if (v.getId() == R.id.roll_one_roll) {
            HttpClient.get()
                    .url(ApiConfig.HOT_USER_WORK_URL)
                    .addParam("userid", String.valueOf(userId()))
                    .build()
                    .execute(new HotUserCallback(this));
        }
    }

    /**
     * Adapter for the history list; its constructor wires the row click listener to the same data
     * list it shows.
     */
    public class HistoryAdapter extends DataAdapter {

        public HistoryAdapter(List<SearchHotKeyInfo> data, ListView list) {
            super(data);
            list.setOnItemClickListener(new HistoryItemClickListener(this, SearchUserFragment.this, data));
        }

        @Override
        public ViewHolder createItemHelper() {
            // Each history row gets this fragment through self.
            return new SearchHistoryHolder(self);
        }

    }


    /**
     * Adapter for the found-user list, holding the state follow requests need: the shared
     * followType, the success toast and the list itself.
     */
    class FoundUserAdapter extends DataAdapter {

        // 所属的 Fragment，供单独的回调类访问
        final SearchUserFragment fragment = SearchUserFragment.this;
        /**
         * Same list object as data, i.e. the fragment's foundUsers.
         */
        List<FoundHotUserData> foundUsers;
        private ConfirmDialog loadingDialog;
        final MessageToast followToast;
        /**
         * FOLLOW_ADD or FOLLOW_CANCEL, set by the click and dialog listeners right before follow()
         * runs.
         */
        int followType;

        public FoundUserAdapter(List data) {
            super(data);
            foundUsers = data;
            // Built with the fragment's context, so the adapter must be created while the fragment
            // has one, as initViews does.
            followToast = new MessageToast(SearchUserFragment.this.getContext());
            followToast.setMessage(R.string.foloow_success);
        }

        @Override
        public ViewHolder createItemHelper() {
            HotUserHolder holder = new HotUserHolder(self);
            // Each row holder gets its own listener bound to this adapter.
            holder.setOnHotUserClickListener(new FollowClickListener(this));
            return holder;
        }

        /**
         * Posts a follow or unfollow for user; followType is read once for the parameter and again
         * when FollowCallback is built, both before the request runs.
         */
        void follow(final FoundHotUserData user) {
            HttpClient.post()
                    .url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(userId()))
                    .addParam(AppConstants.KEY_FOLLOW_TYPE, String.valueOf(followType))
                    .addParam(AppConstants.KEY_TARGET_USER_ID, String.valueOf(user.userid))
                    .build()
                    .execute(new FollowCallback(this, user));
        }
    }

    /**
     * Leaves suggestion mode: shows earlier results if any exist, otherwise the history area.
     */
    public void showResultState(String keyword) {
        this.keyword = keyword;
        lenovoList.setVisibility(View.GONE);
        if (searchUsers != null && searchUsers.size() != 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            zeroLayout.setVisibility(View.GONE);
            userResultList.setVisibility(View.VISIBLE);
        } else {
            searchResultLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageStart makes any search below start from the first page.
        hideKeyboard();
        pageStart = 0;
        // With suggestions on screen the indicator is stopped at once; a search can still follow.
        if (lenovoList.getVisibility() == View.VISIBLE) {
            swipeLayout.setRefreshing(false);
        }
        // With a keyword, the search is repeated; without one, hot users load only if no search
        // reply has been stored yet.
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            search(keyword, false);
        } else {
            if (searchUserInfo == null) {
                loadHotUsers();
            } else {
                swipeLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Requests hot users; HotTagUserCallback stops the refresh indicator and shows the list.
     */
    private void loadHotUsers(){
        HttpClient.post()
                .url(ApiConfig.SEARCH_TAG_USER_URL)
                .addParam("userid", String.valueOf(userId()))
                .build()
                .execute(new HotTagUserCallback(this));
    }

    @Override
    public void onLoadMore() {
        if (keyword != null && !TextUtils.isEmpty(this.keyword)) {
            search(this.keyword, true);
        } else {
            swipeLayout.setLoadingMore(false);
        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Starts LoginFragment for a result through the parent; nothing happens unless the parent is a
     * SearchFragment2.
     */
    public void openHotTagDialog() {
        hideKeyboard();
        Fragment fragment = getParentFragment();
        if (fragment instanceof SearchFragment2) {
            ((SearchFragment2) fragment).startForResult(LoginFragment.newInstance(true),
                    242);
        }
    }

    /**
     * Opens nextFragment through a SearchFragment2 parent; with any other parent it only hides the
     * keyboard.
     */
    public void startNext(SupportFragment nextFragment) {
        hideKeyboard();
        Fragment fragment = getParentFragment();
        if (fragment instanceof SearchFragment2) {
            ((SearchFragment2) fragment).start(nextFragment);
        }
    }

    /**
     * position indexes historyData.
     */
    public void removeHistory(int position) {
        // Only the in-memory list changes; position must be within historyData or List.remove
        // throws.
        historyData.remove(position);
        hotKeyAdapter.notifyDataSetChanged();
    }

    /**
     * Parse exceptions reach the caller, unlike parseFoundUsers, which returns null instead.
     */
    public SearchUserInfo parseUserInfo(String data) {
        return (SearchUserInfo) ResponseParser.parseBean(data, new SearchUserTypeToken(this).getType());
    }

    /**
     * Returns the parsed users, or null when parsing throws.
     */
    public List<FoundHotUserData> parseFoundUsers(String data) {
        List<FoundHotUserData> foundUser;
        try {
            foundUser = (List<FoundHotUserData>) ResponseParser.parseBean(data, new FoundHotUserListTypeToken(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            foundUser = null;
        }
        return foundUser;
    }

    public void setKeywordListener(KeywordSelectedListener keywordListener) {
        this.keywordListener = keywordListener;
    }

    private void hideKeyboard() {
        // getView() must be non-null, so this is for use while the view exists.
        InputMethodManager imn = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imn.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Notified with the keyword of a tapped history row.
     */
    public interface KeywordSelectedListener {

        void onKeywordSelected(String keyword);
    }

}
