/*
 * Builds the discovery screen by mounting seven section holders into frame containers, then
 * filling them from the network or, when offline, from a local cache. createView wires the
 * holders, registers a refresh broadcast receiver and calls initData, which chooses between
 * refreshAll and loadCache. refreshAll fires three independent requests, and each has its own
 * callback. Each callback writes the raw response to a numbered cache slot (1 banner and ranking,
 * 2 roll, tag and recommend sections, 3 hot users) and pushes the parsed bean into the matching
 * holders. The callbacks set flags in loadState, and the pull-to-refresh spinner stops through
 * isAllLoaded only once all three flags are true.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.BannerInfo;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.bean.HomeLoadInfo;
import cn.qualelor.gungun.bean.PollRankImgData;
import cn.qualelor.gungun.bean.RankingInfo;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.db.CacheTable;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.found.BannerFragment;
import cn.qualelor.gungun.ui.fragment.found.FlowerRollHolder2;
import cn.qualelor.gungun.ui.fragment.found.GunLRecommendHolder;
import cn.qualelor.gungun.ui.fragment.found.HotTagHolder;
import cn.qualelor.gungun.ui.fragment.found.HotUserFragment;
import cn.qualelor.gungun.ui.fragment.found.OneRollHolder;
import cn.qualelor.gungun.ui.fragment.found.RankingHolder;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends ExitFragment implements View.OnClickListener, OnRefreshListener {


	/**
	 * Passed to setTag in onCreate to identify this fragment.
	 */
	protected String title = "FragmentFound";

	private RelativeLayout searchBar;

	private FrameLayout viewPagerContainer;
	BannerFragment bannerView;

	private FrameLayout handRollContainer;
	OneRollHolder handRollView;

	private FrameLayout imgOrNovContainer;
	RankingHolder navRankView;

	private FrameLayout fancyRollContainer;

	FlowerRollHolder2 fancyRollView;

	private FrameLayout hotLableContainer;

	HotTagHolder hotLableView;

	private FrameLayout gunliangContainer;

	GunLRecommendHolder gunliangView;

	private FrameLayout ladyHauntContainer;

	HotUserFragment ladyHauntView;


	SwipeToLoadLayout refreshLayout;

	/**
	 * Assigned to this instance in createView.
	 */
	public FoundFragment self;
	
	/**
	 * Holds one flag per request (rollload, adload, userload), each set by its callback's
	 * onFinish; refreshAll replaces it so that a new pull waits for all three again.
	 */
	HomeLoadInfo loadState;

	/**
	 * Read from the app context in createView and again in onReady, and sent as the "userid"
	 * parameter of the info and hot-user requests.
	 */
	private int userId;


	private List<RankingInfo> rankingList;

	private List<BannerInfo> bannerList;
	PollRankImgData pollRankData;
	
	private RefreshReceiver refreshReceiver;
	
	
	/**
	 * Reacts to the broadcast registered in createView by re-requesting only the hot-user section,
	 * using whatever userId the fragment holds at that moment.
	 */
	class RefreshReceiver extends BroadcastReceiver{
	    
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        
	        fetchUserInfo(userId);
	        
	        
	    }
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(title);
		// Created here so isAllLoaded has state to read even before refreshAll has run.
		loadState = new HomeLoadInfo();
	}

	@Override
	protected View createView() {

		View view = ViewInflater.inflate(R.layout.fragmentfound);

		userId  = AppUtils.getAppContext(_mActivity).getUserId();

		self = this;
		
		//搜索
		searchBar = (RelativeLayout) view.findViewById(R.id.rl_found_search);
		searchBar.setOnClickListener(this);

		// 广告banner
		viewPagerContainer = (FrameLayout) view.findViewById(R.id.fl_found_viewPager);
		// Each holder receives this fragment and its view is added to a container, so later
		// setData calls update the visible screen.
		bannerView = new BannerFragment(this);
		viewPagerContainer.addView(bannerView.getView());

		// 加载手手滚动
		handRollContainer = (FrameLayout) view.findViewById(R.id.fl_hand_one_roll);
		handRollView = new OneRollHolder(this);
		handRollContainer.addView(handRollView.getView());

		// 插画小说排行
		imgOrNovContainer = (FrameLayout) view.findViewById(R.id.fl_img_or_nov_rank);
		navRankView = new RankingHolder(this);
		imgOrNovContainer.addView(navRankView.getView());

		// 热点滚动
		fancyRollContainer = (FrameLayout) view.findViewById(R.id.fl_found_fancy_roll);
		fancyRollView = new FlowerRollHolder2(this);
		fancyRollContainer.addView(fancyRollView.getView());

		// 热门标签
		hotLableContainer = (FrameLayout) view.findViewById(R.id.fl_found_hotlable);
		hotLableView = new HotTagHolder(this);
		hotLableContainer.addView(hotLableView.getView());

		// 推荐
		gunliangContainer = (FrameLayout) view.findViewById(R.id.fl_found_gunliang_recommand);
		gunliangView = new GunLRecommendHolder(this);
		gunliangContainer.addView(gunliangView.getView());

		// 热门用户
		ladyHauntContainer = (FrameLayout) view.findViewById(R.id.fl_found_lady_haunt);
		ladyHauntView = new HotUserFragment(this);
		ladyHauntContainer.addView(ladyHauntView.getView());

		// A pull gesture calls onRefresh, which reruns refreshAll.
		refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		refreshLayout.setOnRefreshListener(this);
		
		refreshReceiver = new RefreshReceiver();
		// Paired with unregisterReceiver in onDestroy.
		_mActivity.registerReceiver(refreshReceiver, new IntentFilter("android.cn.qualelor.gungun.refresh.found"));

		// Must run after every holder exists, because both the network callbacks and loadCache
		// write into them.
		initData();

		return (view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Releases the receiver registered in createView.
		_mActivity.unregisterReceiver(refreshReceiver);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows content by default; initData may call showError when the device is offline and the
		// cache yields nothing.
		showSuccess();
	}

	private void initData() {
		// 离线状态与联网状态加载数据
		
		if(AppUtils.getAppContext(getContext()).isNetworkAvailable()){
		    
		    refreshAll();
		    
		}else{
		    // Offline path: loadCache returns true if at least one cache slot produced content,
		    // and only a false result shows the error view.
		    boolean cachevalue = loadCache();
		    
		    if (!cachevalue) {
                showError();
            } 
		    
		}
		

	}

    /**
     * Reloads only the hot-user section, and only when the network is available; offline it does
     * nothing.
     */
    @Override
    protected void loadData() {

        if (AppUtils.getAppContext(getContext()).isNetworkAvailable()) {

            fetchUserInfo(userId);

        } 

    }
	

	/**
	 * Resets the three flags, then starts three asynchronous requests; their order does not matter
	 * because each callback sets only its own flag.
	 */
	private void refreshAll() {
		loadState = new HomeLoadInfo();
	    requestRankBanner();

		requestInfo();

		fetchUserInfo(userId);

	}

	private void requestInfo() {
		HttpClient.post().url(ApiConfig.HOME_ROLL_URL).addParam("userid", String.valueOf(userId))
		.addParam("get_info", "1,2,3,4").build().execute(new FoundInfoCallback(this));

	}

	/**
	 * Reads slots 1, 2 and 3 and parses each with the same parse methods used for network data, so
	 * each string is also written back to its slot. Example: slot 1 empty, slot 2 non-empty, slot
	 * 3 parsed to an empty list gives flag1 false, flag2 true and flag3 false, so the method
	 * returns true.
	 */
	private boolean loadCache() {

		AppContext appContext = AppUtils.getAppContext(getContext());
		String polldata = CacheTable.readCacheData(appContext.getDataCache(), 1);
		// Starts from whether the string has content and is cleared when parsing yields no bean.
		boolean flag1 = !polldata.isEmpty();

		PollRankImgData pollRank = parsePollRank(polldata);
		if (pollRank == null) {
			flag1 = false;
		} else {
			if (pollRank.banner != null && pollRank.banner.size() != 0) {
				bannerView.setData(pollRank.banner);
			}
			if (pollRank.ranking != null && pollRank.ranking.size() != 0) {
				navRankView.setData(pollRank.ranking);
			}
		}

		String handdata = CacheTable.readCacheData(appContext.getDataCache(), 2);
		// Depends only on the string having content; a failed parse does not clear it.
		boolean flag2 = !handdata.isEmpty();

		HandFanHotGunLData handRollinfo = parseHandRoll(handdata);
		if (handRollinfo != null) {

			handRollView.setData(handRollinfo);
			fancyRollView.setData(handRollinfo);
			hotLableView.setData(handRollinfo);
			gunliangView.setData(handRollinfo);

		}

		String userdata = CacheTable.readCacheData(appContext.getDataCache(), 3);
		// Cleared unless parsing gives a non-empty list.
		boolean flag3 = !userdata.isEmpty();
		List<FoundHotUserData> artistlist = parseHotUsers(userdata);
		if (artistlist != null && artistlist.size() != 0) {
			ladyHauntView.setData(artistlist);
		} else {
			flag3 = false;
		}

		// Content from any one slot is enough to avoid the error view.
		return flag1 || flag2 || flag3;

	}

	private void requestRankBanner() {
		HttpClient.post().url(ApiConfig.ADVERTISE_URL).addParam("type", "2").build()
				.execute(new FoundRankCallback(this));

	}

	/**
	 * Public so that RefreshReceiver and onReady can call it; this request uses GET, while the
	 * other two use POST.
	 */
	public void fetchUserInfo(int userId) {
		HttpClient.get().url(ApiConfig.HOT_USER_WORK_URL).addParam("userid", String.valueOf(userId))
		.build().execute(new FoundUserCallback(this));
	}


    /**
     * Writes the response to slot 2 before parsing, so the string is cached even when parsing
     * fails.
     */
    private HandFanHotGunLData parseHandRoll(String response) {
        if(response!=null){
           saveCache(2, response);
        }
        Type type = new HandFanTypeToken(this).getType();
        return (HandFanHotGunLData) ResponseParser.parseBean(response, type);

    }

    /**
     * Package-private because FoundRankCallback calls it; it also stores the response in slot 1.
     */
    PollRankImgData parsePollRank(String response) {
        if(response!=null){
            saveCache(1, response);
         }
        Type type = new PollRankTypeToken(this).getType();
        return (PollRankImgData) ResponseParser.parseBean(response, type);

    }

    /**
     * Stores the response in slot 3, then casts the parser result to the hot-user list described
     * by FoundUserBaseType.
     */
    private List<FoundHotUserData> parseHotUsers(String response) {
        if(response!=null){
            saveCache(3, response);
         }
        return (ArrayList<FoundHotUserData>) ResponseParser.parseBean(response, new FoundUserBaseType(this)
                .getType());
         
    }

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 搜索
		case R.id.rl_found_search:
			// A new search page is built on every tap.
			SearchFragment2 searchfragment = new SearchFragment2();
			openPage(searchfragment);

			break;

		default:
			break;
		}

	}

	/**
	 * 搜索跳转页面
	 * 
	 * */
	public void openPage(me.yokeyword.fragmentation.SupportFragment fragment) {
		Fragment fragment2 = getParentFragment();

		if (fragment2 instanceof MainFragment) {

			MainFragment main = (MainFragment) fragment2;

			main.start(fragment);

		}

	}

	// 通过父页面打开登录页并等待结果
	public void handleBackPress() {
		// No login page opens unless the parent is a MainFragment; the page is built with
		// LoginFragment.newInstance(true).
		Fragment fragment2 = getParentFragment();

		if (fragment2 instanceof MainFragment) {

			MainFragment fragment3 = (MainFragment) fragment2;

			fragment3.startForResult(LoginFragment.newInstance(true), 242);

		}

	}

	@Override
	public void onRefresh() {

		refreshAll();

	}

	/**
	 * A true argument shows the error view; false shows content.
	 */
	public void refreshOrLoad(boolean flag) {
		if (flag) {
			showError();
		} else {
			showSuccess();

		}
	}

	/**
	 * 按类型保存首页缓存数据
	 * 
	 * @param type 缓存类型
	 * @param result 缓存内容
	 */

	public void saveCache(int type, String result) {

		AppContext appContext = AppUtils.getAppContext(getContext());
		CacheTable.writeCacheData(appContext.getDataCache(), type, result);

	}

	@Override
	public void onReady() {

		// Re-reads the user id before fetching, so the hot-user request and any later ones use the
		// current user.
		userId = AppUtils.getAppContext(_mActivity).getUserId();

		fetchUserInfo(userId);

	}

    /**
     * True only after all three callbacks have reached onFinish since loadState was last replaced.
     */
    public boolean isAllLoaded() {
        return loadState.rollload && loadState.userload && loadState.adload;
    }
	
	

}
