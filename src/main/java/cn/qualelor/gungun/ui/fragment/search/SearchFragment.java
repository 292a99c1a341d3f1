/*
 * Runs the search screen, switching by visibility between local search history, a list of keyword
 * suggestions, a no-result layout, and a result area of matching tags plus a paged list of works.
 * A keyword typed elsewhere reaches showRelations or resetSearch. search posts the keyword, and
 * SearchResultCallback fills workTags and workResults in place and sets pageOffset, which
 * loadWorks then uses for load-more and sort changes. The callback classes in this package read
 * and write these package-level fields directly. The adapters wrap the lists created in
 * createView, so those lists are refilled in place. Navigation to tag pages and login goes through
 * a parent SearchFragment2.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.bean.SearchHotTagUserData;
import cn.qualelor.gungun.db.DbManager;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.adapter.RelationListAdapter;
import cn.qualelor.gungun.ui.adapter.SearchResultAdapter;
import cn.qualelor.gungun.ui.adapter.SearchResultAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.found.SearchHistoryHolder;
import cn.qualelor.gungun.ui.fragment.found.WorkTagHolder;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.FullLinearoutManager;
import cn.qualelor.gungun.ui.widget.MessageToast;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the sort radio group, suggestion picks, collect taps, and the swipe
 * layout's refresh and load-more.
 */
public class SearchFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, RelationListAdapter.OnRelationSelectListener,
		SearchResultAdapter2.OnCollectClickListener, OnRefreshListener, OnLoadMoreListener {

	protected String tag6 = "FragmentSearchContent";

	/**
	 * -------------整体view---------
	 */
	RelativeLayout zeroLayout;
	LinearLayout aboutLablesLayout;
	FrameLayout aboutTitleLayout;

	/**
	 * Sent as the type parameter: "1" for newest and "2" for hottest, as set in onCheckedChanged.
	 * It is kept so that load-more pages use the same sort.
	 */
	private String sortType = "1";

	/**
	 * --------------------界面UI-------------
	 */
	SwipeToLoadLayout swipeLayout;
	ListView lenovoListView;
	LinearLayout localHistoryLayout;
	public LinearLayout contentLayout;

	private ListView historyListView;/// 本地历史记录

	private RelativeLayout recommandLayout;// 推荐标签列表
	private LinearLayout lableNumTitle;// 标签Number的titleLayout
	private TextView lableNumText;// 标签Number
	TextView opusNumText;// 作品Number
	private ListView labelListView;// 标签列表

	RelativeLayout opusTitleLayout;// 作品Number的titleLayout
	RecyclerView workRecycler;// 作品列表
	/**
	 * Static, so every SearchFragment instance shares one value, which each createView overwrites
	 * with the app's current user id.
	 */
	private static int userId;

	private boolean mine;

	List<SearchHotTagUserData.Hottag> hotTags;

	/**
	 * Backing list of workAdapter. SearchResultCallback clears and refills it, and showRelations
	 * and resetSearch check its size to decide whether results are on screen.
	 */
	List<SearchContentData.Work_total.Result> workResults;
	private List<SearchHotKeyInfo> historyList;

	/**
	 * ------------------过滤控件-----------------
	 */
	private RadioGroup sortGroup;
	/**
	 * --------------------------搜索历史----------------------
	 */
	private ArrayList<String> searchHistory;
	private HotKeyPanel historyAdapter;

	/**
	 * ---------------搜索-------------------------
	 */
	SearchContentData searchData;
	/**
	 * showRelations and resetSearch store the keyword as typed, while search stores it trimmed. A
	 * null value makes onRefresh show history and hot tags instead of searching.
	 */
	private String keyword;
	private List<SearchHotKeyInfo> historyItems;
	private ImageView iconView;
	private TextView titleText;
	private TextView subtitleText;
	private Toast toast;
	// 作品列表分页的起始位置
	int pageOffset = 0;

	/**
	 * ---------------联想-------------------------
	 */
	private RelationListAdapter lenovoAdapter;
	private List<Relation> relations;

	private AppContext appContext;
	private DbManager searchDao;

	private SearchResultAdapter lableAdapter;
	SearchResultAdapter2 workAdapter;
	private WorkTagPanel tagListAdapter;
	private List<SearchContentData.Work_Tag> workTags;
	/**
	 * Refers to this fragment and is handed to the row holders of both panels.
	 */
	private SearchFragment fragmentSelf;
	/**
	 * Receives the chosen suggestion text in onRelationSelected, after the search has already been
	 * started.
	 */
	TagListener keywordListener;
	private KeywordListener tagListener;

	public SearchFragment() {
	}

	public static SearchFragment newInstance() {
		SearchFragment fragment = new SearchFragment();
		return fragment;
	}

	@Override
	public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag6);
	}

	@Override
	protected View createView() {

		View view = inflateView(R.layout.fragment_search_content);
		initToast();
		fragmentSelf = this;
		appContext = AppUtils.getAppContext(_mActivity);
		searchDao = appContext.getDataCache();
		mine = AppUtils.getAppContext(_mActivity).isLoggedIn();
		userId = appContext.getUserId();
		// Reads through searchDao, so it must come after searchDao is set just above.
		historyList = loadSearchHistory();
		historyItems = new ArrayList<SearchHotKeyInfo>();
		hotTags = new ArrayList<SearchHotTagUserData.Hottag>();
		workResults = new ArrayList<SearchContentData.Work_total.Result>();

		zeroLayout = (RelativeLayout) view.findViewById(R.id.zero);
		aboutLablesLayout = (LinearLayout) view
				.findViewById(R.id.about_lables); // 关于标签的布局

		// Runs last because the adapters built in initViews wrap the lists created above and read
		// mine and userId.
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		historyListView = (ListView) view.findViewById(R.id.lv_search_history);// 搜索记录列表
		lenovoListView = (ListView) view.findViewById(R.id.lv_search_lenovo);// 联想列表
		localHistoryLayout = (LinearLayout) view.findViewById(R.id.local_history);// 搜索记录布局
		contentLayout = (LinearLayout) view
				.findViewById(R.id.ll_search_content);
		contentLayout.setVisibility(View.GONE);
		// 搜索结果的布局，包含标签和作品列表，默认gone
		lableNumText = (TextView) view.findViewById(R.id.tv_about_lableNum);

		lableNumTitle = (LinearLayout) view.findViewById(R.id.lable_num_title);

		opusTitleLayout = (RelativeLayout) view.findViewById(R.id.opus_title);// 作品Number的titlebar

		labelListView = (ListView) view.findViewById(R.id.lv_lables);// 标签列表
		workTags = new ArrayList<SearchContentData.Work_Tag>();
		tagListAdapter = new WorkTagPanel(workTags);
		labelListView.setAdapter(tagListAdapter);

		opusNumText = (TextView) view.findViewById(R.id.tv_about_opusNum);
		workRecycler = (RecyclerView) view.findViewById(R.id.rv_search_sampReels);

		sortGroup = (RadioGroup) view.findViewById(R.id.rg_search_hot_new);// 热门和最新
		sortGroup.setOnCheckedChangeListener(this);

		LinearDividerItemDecoration ld = new LinearDividerItemDecoration(getContext(), 1);
		
		// 关于标签的TITLE
		aboutTitleLayout = (FrameLayout) view.findViewById(R.id.about_title);// 关于的titlebar

		workRecycler.addItemDecoration(ld);
		FullLinearoutManager fullLinearoutManager = new FullLinearoutManager(_mActivity);
		fullLinearoutManager.setOrientation(OrientationHelper.VERTICAL);
		fullLinearoutManager.setSmoothScrollbarEnabled(true);
		workRecycler.setLayoutManager(fullLinearoutManager);
		if (mine) {
			userId = AppUtils.getAppContext(_mActivity).getUserId();
		}
		workAdapter = new SearchResultAdapter2(workResults, mine, userId, this);
		workRecycler.setAdapter(workAdapter);
		workAdapter.setListener(this);
		// Calls onLoadMore whenever the works list stops scrolling at its bottom.
		workRecycler.setOnScrollListener(new SearchScrollListener(this));

		recommandLayout = (RelativeLayout) view
				.findViewById(R.id.rl_search_recommand_lable);

		relations = new ArrayList<Relation>();
		lenovoAdapter = new RelationListAdapter(relations, lenovoListView);
		lenovoListView.setAdapter(lenovoAdapter);
		lenovoAdapter.setListener(this);
		

		
		// 搜索记录
		if (historyList != null && historyList.size() != 0) {
			historyItems.addAll(historyList);
		}
		historyAdapter = new HotKeyPanel(historyItems, historyListView);
		historyListView.setAdapter(historyAdapter);
		

		swipeLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void showHotTags(List<SearchHotTagUserData.Hottag> _hotTags) {
		// Rebuilds the hot tag area: the old views are removed, hotTags is refilled in place, and
		// a new FlowLayout gets one label per tag.
		recommandLayout.removeAllViews();
		this.hotTags.clear();
		this.hotTags.addAll(_hotTags);
		FlowLayout tagFlowLayout = new FlowLayout(_mActivity);
		for (int i = 0; i < this.hotTags.size(); i++) {
			View child = inflateView(R.layout.lab_txt_backwhite);
			TextView lableText = (TextView) child
					.findViewById(R.id.lableText);
			lableText.setText(this.hotTags.get(i).getTag_name());
			// Each listener stores its index i and reads hotTags at click time. The index stays
			// matched to its label because hotTags is changed only here.
			lableText.setOnClickListener(new HotTagClickListener(this, i));
			tagFlowLayout.addView(lableText);
		}
		recommandLayout.addView(tagFlowLayout);

	}

	@Override
	protected void loadData() {


	}

	public List<SearchHotKeyInfo> loadSearchHistory() {
		return searchDao.getSearchContents();
	}

	// ===============================
	// 显示联想列表
	// ===============================

	public void showRelations(List<Relation> relationss, String keyword) {

		this.keyword = keyword;// 不需要trim()去除掉空格

		// An empty or null keyword is still stored, but every view and the suggestion list are
		// left unchanged.
		if (keyword == null || keyword.equals("") || keyword.length() == 0) {
			// 关键字为空，返回
			return;
		}
		// With no suggestions, the list is emptied and hidden. The result area stays if any tags
		// or works are loaded (for example, a search that left 3 works); otherwise local history
		// shows.
		if (relationss == null || relationss.size() == 0) {
			relations.clear();
			lenovoAdapter.notifyDataSetChanged();
			lenovoListView.setVisibility(View.GONE);
			if (workTags != null && workTags.size() != 0 || workResults != null
					&& workResults.size() != 0) {
				localHistoryLayout.setVisibility(View.GONE);
				zeroLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				return;
			} else {
				localHistoryLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				zeroLayout.setVisibility(View.GONE);
				return;
			}
		} else {
			// The suggestions replace the list contents and become the only visible part, hiding
			// history, results and the no-result layout.
			relations.clear();
			relations.addAll(relationss);
			lenovoAdapter.notifyDataSetChanged();
			localHistoryLayout.setVisibility(View.GONE);
			lenovoListView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);

			zeroLayout.setVisibility(View.GONE);
		}

	}

	// ===================================
	// 按关键字搜索
	// ===================================
	public void search(String keyword) {

		// trim runs before the null checks, so callers must pass a non-null keyword.
		this.keyword = keyword.trim();
		// A blank keyword, such as three spaces, ends the pull-to-refresh spinner and sends
		// nothing.
		if (this.keyword == null || StringUtils.isBlank(this.keyword)) {
			// 如果关键字为null和空格，则返回
			swipeLayout.setRefreshing(false);
			return;
		}
		if (keyword == null) {
			return;
		}

		// The trimmed keyword goes out as tag_name. The single-argument SearchResultCallback
		// constructor selects its result-handling path.
		HttpClient.post().url(ApiConfig.SEARCH_INFO_URL)
				.addParam("userid", String.valueOf(userId)).addParam("tag_name", this.keyword)
				.build().execute(new SearchResultCallback(this));

	}


	// ===================================
	// 显示关于标签的列表
	// ===================================
	void showTags(List<SearchContentData.Work_Tag> tags) {

		// The count label shows how many tags came back. The result area and tag section are made
		// visible, and history and suggestions are hidden.
		lableNumText.setText(String.valueOf(tags.size()));
		contentLayout.setVisibility(View.VISIBLE);
		localHistoryLayout.setVisibility(View.GONE);
		lenovoListView.setVisibility(View.GONE);

		aboutLablesLayout.setVisibility(View.VISIBLE);// 关于标签打开

		workTags.clear();
		// Refilled in place because tagListAdapter wraps this same list.
		workTags.addAll(tags);
		tagListAdapter.notifyDataSetChanged();

	}

	// ====================================
	// 联想列表中的Item点击时间
	// ====================================
	@Override
	public void onRelationSelected(String tagName) {
		// The search starts before the listener hears the tag name. The listener gets the raw
		// name, while search trims its own copy.
		search(tagName);
		if (null != this.keywordListener) {
			this.keywordListener.onTag(tagName);
		}
	}

	// ======================================
	// 最新最热筛选
	// ======================================
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// A sort change always asks for the first page (start 0) with the current keyword. Other
		// ids do nothing.
		switch (checkedId) {

		case R.id.search_hot:
			// 最热
			sortType = "2";
			loadWorks(keyword, sortType, false);
			break;
		case R.id.search_new:
			// 最新
			sortType = "1";
			loadWorks(keyword, sortType,  false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		hideKeyboard();
		// When suggestions are showing, the spinner is stopped at once, but the method still goes
		// on to the keyword check and search below.
		if (lenovoListView.getVisibility() == View.VISIBLE) {
			swipeLayout.setRefreshing(false);
		}

		// Only a null keyword takes this branch. An empty one goes on to search, which stops the
		// spinner for blank text.
		if (this.keyword == null && TextUtils.isEmpty(keyword)) {
			// 如果没有关键字

			if (searchData == null) {

				// This runs only before any search result exists: history is reloaded from the
				// cache and hot tags are requested. An empty cache leaves the shown history as it
				// was.
				List<SearchHotKeyInfo> cache = loadSearchHistory();
				if (cache != null && cache.size() != 0) {
					this.historyItems.clear();
					this.historyItems.addAll(cache);
					this.historyAdapter.notifyDataSetChanged();
				}
				loadHotWords();
			}
			return;
		}
		// 如果有关键字
		search(this.keyword);

	}

	private void loadHotWords() {
		// GET request with the user id; SearchHotTagCallback handles the reply.
		HttpClient.get().url(ApiConfig.SEARCH_TAG_USER_URL)
				.addParam("userid", String.valueOf(userId)).build().execute(new SearchHotTagCallback(this));
	}

	@Override
	public void onLoadMore() {

		// A null or empty keyword stops load-more here.
		if (TextUtils.isEmpty(this.keyword)) {
			// 如果没有 关键字
			swipeLayout.setLoadingMore(false);
			// The spinner must be stopped here because no request is started that could stop it
			// later.
			return;
		} else {
			// 如果有 关键字
			loadWorks(this.keyword, sortType,  true);
		}

	}

	// =================================
	// 动态更新布局
	// =================================

	public void resetSearch(String keyword) {
		// Hides suggestions, stores the keyword and empties relations. It then shows results if
		// any tags or works are loaded and history otherwise. Unlike showRelations, it also forces
		// the swipe layout visible.
		lenovoListView.setVisibility(View.GONE);
		this.keyword = keyword;
		relations.clear();

		lenovoListView.setVisibility(View.GONE);
		if (workTags != null && workTags.size() != 0 || workResults != null
				&& workResults.size() != 0) {
			localHistoryLayout.setVisibility(View.GONE);
			zeroLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			swipeLayout.setVisibility(View.VISIBLE);

		} else {
			localHistoryLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			swipeLayout.setVisibility(View.VISIBLE);
			zeroLayout.setVisibility(View.GONE);
		}

	}

	// ==========================================
	// 设置关键字
	// ==========================================
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * start is 0 for a new sort, else pageOffset, which SearchResultCallback sets from the end
	 * value of the last response.
	 */
	private void loadWorks(String keyword, String sort_type,
			final boolean loadmore) {
		// Posts the keyword, sort type and start, and passes loadmore on to SearchContentCallback.
		// Example: after a search whose end was 20, load-more sends start 20, while a sort change
		// sends 0.
		HttpClient.post()
				.url(ApiConfig.SEARCH_INFO_TYPE_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("tag_name", keyword)
				.addParam("type", sort_type)
				.addParam("start",
						String.valueOf(loadmore ? this.pageOffset : 0)).build()
				.execute(new SearchContentCallback(this, loadmore));

	}

	// =================================
	// 删除一个item
	// =================================
	public void removeHistory(int position) {
		// Removes the row from historyItems, the list the history adapter shows. position must be
		// a valid index into that list.
		this.historyItems.remove(position);
		this.historyAdapter.notifyDataSetChanged();
	}

	public void notifyParentChanged(me.yokeyword.fragmentation.SupportFragment target) {
		hideKeyboard();
		// Only a SearchFragment2 parent can start the target. With any other parent, the call only
		// hides the keyboard.
		Fragment parent = getParentFragment();
		if (parent instanceof SearchFragment2) {
			((SearchFragment2) parent).start(target);
		}
	}

	public void openSubscribePage() {
		hideKeyboard();
		// When nested in SearchFragment2, starts LoginFragment for a result under request code
		// 242. Otherwise it only hides the keyboard.
		Fragment parent = getParentFragment();
		if (parent instanceof SearchFragment2) {
			((SearchFragment2) parent).startForResult(LoginFragment.newInstance(true),
					242);
		}
	}


	public SearchContentData parseSearchData(String response) {

		SearchContentData responseBean = null;

		// Any parse exception is logged and null is returned, which SearchResultCallback shows as
		// the no-result layout.
		try {
			responseBean = ResponseParser.parseBean(response,
					new TypeToken<BaseBean<SearchContentData>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();

		}
		return responseBean;
	}

	public SearchContentData.Work_total parseWorkTotal(String response) {

		// Unlike parseSearchData, this method catches nothing, so any exception from parseBean
		// reaches the caller.
		return (SearchContentData.Work_total) ResponseParser.parseBean(response,
				new WorkTotalTypeToken(this).getType());
	}

	/**
	 * Adapter over workTags for the tag rows. Each WorkTagHolder reports subscribe taps back with
	 * the row position.
	 */
	class WorkTagPanel extends DataAdapter implements WorkTagHolder.SubscribeListener {

		// 所属的 Fragment，供单独的回调类访问
		final SearchFragment fragment = SearchFragment.this;
		private DeleteConfirmDialog dialog;
		int subscribeType;
		MessageToast tipView;

		public WorkTagPanel(List<SearchContentData.Work_Tag> list) {
			super(list);
			this.tags = list;
			tipView = new MessageToast(SearchFragment.this.getContext());
			tipView.setMessage(R.string.subSuccess);
		}

		private List<SearchContentData.Work_Tag> tags;

		@Override
		public ViewHolder createItemHelper() {
			WorkTagHolder holder = new WorkTagHolder(
					SearchFragment.this.fragmentSelf);
			holder.setListener(this);
			return holder;
		}

		@Override
		public void onSubscribe(int position) {
			final SearchContentData.Work_Tag tag = SearchFragment.this.workTags
					.get(position);
			// An already subscribed tag ("1") asks for confirmation before cancelling; any other
			// value subscribes at once. subscribe must not be null.
			if (tag.subscribe.equals("1")) {
				dialog = new DeleteConfirmDialog(getActivity());
				dialog.setDeleteText(R.string.cancelSubscribe);
				dialog.setConfirmListener(new SubscribeDialogListener(this,tag));
				dialog.show();
			} else {
				// subscribeTag reads this field when building the request, so it has to be set
				// first.
				subscribeType = AppConstants.SUBSCRIBE_TYPE_ADD;
				subscribeTag(tag);
			}

		}

		void subscribeTag(final SearchContentData.Work_Tag tag) {
			// GET request with the subscribe type, tag id and logged-in user id. SubscribeCallback
			// receives the tag and the type token for the status reply.
			HttpClient.get().url(ApiConfig.USER_TAG_OPERATE_URL)
					.addParam("type", String.valueOf(subscribeType))
					.addParam("tag_id", tag.tag_id)
					.addParam("userid", String.valueOf(appContext.getUserId()))
					.build().execute(new SubscribeCallback(this,getContext(),new SubStatusTypeToken(this).getType(),tag));
		}

	}

	/**
	 * Adapter over the history rows. The constructor also wires item clicks on the given ListView,
	 * so it must be built with the same list view it is set on.
	 */
	public class HotKeyPanel extends DataAdapter {

		// 所属的 Fragment，供单独的回调类访问
		final SearchFragment fragment = SearchFragment.this;

		public HotKeyPanel(List<SearchHotKeyInfo> list, ListView listView) {
			super(list);
			listView.setOnItemClickListener(new HotKeyItemClickListener(this, SearchFragment.this, list));
		}

		@Override
		public ViewHolder createItemHelper() {
			return new SearchHistoryHolder(SearchFragment.this.fragmentSelf);
		}
	}

	private void initToast() {
		// Builds a centred short toast from a custom layout that shows the subscribe-success text.
		View toastRoot = ViewInflater.inflate(R.layout.item_foloow_toast);
		TextView toastTextView = (TextView) toastRoot
				.findViewById(R.id.toast_text);
		toastTextView.setText(R.string.subSuccess);
		toast = new Toast(_mActivity);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(toastRoot);

	}

	@Override
	public void onCollectClick(int position) {
		// An is_mark of 1 means the work is already collected, so the request cancels the mark;
		// any other value adds it.
		final SearchContentData.Work_total.Result result = this.workResults.get(position);
		int markType;
		if (result.is_mark == 1) {
			markType = AppConstants.MARK_TYPE_CANCEL;
		} else {
			markType = AppConstants.MARK_TYPE_ADD;
		}
		// WorkMarkCallback receives the mark type and the result object for this work.
		HttpClient.get().url(ApiConfig.USER_OPERATE_URL)
				.addParam("userid", String.valueOf(appContext.getUserId()))
				.addParam(AppConstants.PARAM_MARK_TYPE, String.valueOf(markType))
				.addParam(AppConstants.PARAM_WORK_ID, String.valueOf(result.id)).build()
				.execute(new WorkMarkCallback(this,getContext(),markType,result));
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) _mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getView must be non-null, so this works only while the fragment's view exists.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	public void setKeywordListener(TagListener l) {
		this.keywordListener = l;
	}

	public void setTagListener(KeywordListener l) {
		this.tagListener = l;
	}

	public interface KeywordListener {
		void onKeyword(String keyword);
	}

	public interface TagListener {
		void onTag(String tag);
	}
}
