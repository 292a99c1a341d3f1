/*
 * Shows the user's subscribed tags in a header above a paged list of tag content, with
 * pull-to-refresh and load-more. createView builds the header and list, then requests the user's
 * tags. Each tag callback fills the header or shows an empty state, and in onFinish picks the
 * content request: refreshLabelPage when tags exist, loadLabelPage when there are none. Both
 * content callbacks share startIndex as the paging cursor and labelList as the adapter's backing
 * list. Rows can subscribe or unsubscribe a tag, and new fragments are pushed through the parent
 * RollPagerFragment.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.LalbeSubStatusInfo;
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.bean.RollMyTagInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.MySubscribeFragment;
import cn.qualelor.gungun.ui.fragment.actionbar.RollLabelHolder;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 固定标签页
 */
public class RollLabelFragment extends BaseFragment implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener {

	/**
	 * Name registered with setTag in onCreate.
	 */
	protected String tag30 = "FragmentRollLable";
	LabelAdapter adapter;
	private View headView;
	private ImageView emptyLabelImage;
	private TextView noSubscribeText;
	private TextView oneRollText;
	private TextView subscribeLabelsText;
	private RelativeLayout userTitleLayout;
	private RelativeLayout labelsContainer;
	/**
	 * Set to this in createView and handed to every RollLabelHolder the adapter creates.
	 */
	private RollLabelFragment ownerFragment;
	private String subTitle;
	private ListView listView;
	SwipeToLoadLayout swipeLayout;
	/**
	 * The adapter holds this same list object. Callbacks change it in place and then call
	 * notifyDataSetChanged, so the field must keep pointing at that object.
	 */
	List<RollLabelInfo.Result> labelList;
	private int userId;
	/**
	 * The user's latest non-empty tag list. onLoadMore uses its emptiness to choose which content
	 * request pages further.
	 */
	List<RollMyTagInfo.Result> myTagList;

	@Override
	protected void loadData() {
	}

	/**
	 * Category values given to adapter.setCategory: "1" when the user has tags, "0" when not.
	 */
	public static String STATE_SUBSCRIBED="1";
	public static String STATE_UNSUBSCRIBED="0";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag30);
	}

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_roll_label);
		ownerFragment = this;
		headView = inflateView(R.layout.roll_lable_headview);
		// Read once here; every request in this fragment sends this userid.
		userId = AppUtils.getAppContext((Context) _mActivity).getUserId();
		emptyLabelImage=(ImageView)headView.findViewById(R.id.img_emptyLabel);
		noSubscribeText=(TextView)headView.findViewById(R.id.none_subscribe_label);
		labelsContainer=(RelativeLayout)headView.findViewById(R.id.roll_rlLabels);
		subscribeLabelsText=(TextView)headView.findViewById(R.id.subscribe_lables);
		subscribeLabelsText.setOnClickListener(this);
		userTitleLayout=(RelativeLayout) headView.findViewById(R.id.rl_user_title);
		TextView title=(TextView)headView.findViewById(R.id.roll_recommand);
		title.setText(R.string.You_maybe_like_content);
		oneRollText=(TextView)headView.findViewById(R.id.roll_one_roll);
		listView = (ListView) view.findViewById(R.id.swipe_target);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		labelList = new ArrayList<>();
		adapter = new LabelAdapter(labelList);
		listView.setAdapter(adapter);

		swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);
		myTagList = new ArrayList<>();
        // Starts the load chain. Tags come first, and content follows from the tag callback's
        // onFinish.
        requestMyTags(false);
		return view;
	}

	/**
	 * Fetches the user's tags from index 0. The refresh flag is passed to whichever content
	 * request RollTagReloadCallback.onFinish starts.
	 */
	private void requestMyTags(final boolean refresh) {
		HttpClient.get().url(ApiConfig.USER_TAG_LIST_URL)
					 .addParam("userid", String.valueOf(userId))
					 .addParam("start", String.valueOf(0))
					 .build().execute(new RollTagReloadCallback(this,refresh));
	}

	class RollTagReloadCallback extends HttpCallback {

		/**
		 * Stored by onSuccess and read by onFinish. It stays null if no reply was parsed, which
		 * sends onFinish down the no-tags branch.
		 */
		private RollMyTagInfo tagInfo;
		final RollLabelFragment fragment;
		final boolean refresh;

		RollTagReloadCallback(RollLabelFragment fragment, boolean refresh) {
			this.fragment = fragment;
			this.refresh = refresh;
		}

		@Override
		public void onFailure(Call call, Exception e) {
		}

		@Override
		public void onSuccess(String json) {
			tagInfo = parseMyTagInfo(json);
			// A null, missing or empty result shows the empty-state header and leaves myTagList
			// unchanged.
			if(tagInfo == null || tagInfo.getResult() == null || tagInfo.getResult().size() == 0){
				showEmptyState();
				return;
			}
			myTagList.clear();
			myTagList.addAll(tagInfo.getResult());
			showMyTags(myTagList);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Repeats the onSuccess test. With tags, it pages through refreshLabelPage under
			// category "1". Otherwise, including after a failure, it uses loadLabelPage under "0".
			// labelList is emptied first in both branches.
			if(tagInfo != null && tagInfo.getResult() != null && tagInfo.getResult().size()!= 0){
				labelList.clear();
				adapter.setCategory(STATE_SUBSCRIBED);
				refreshLabelPage(refresh);
			} else {
				labelList.clear();
				adapter.setCategory(STATE_UNSUBSCRIBED);
				loadLabelPage(refresh);
			}
		}
	}

	/**
	 * Used by onRefresh. It sends the same request as requestMyTags, but its callback does not
	 * clear labelList first, so old rows stay until a content reply replaces them.
	 */
	public void requestMyTagsReload(boolean refresh) {
		HttpClient.get().url(ApiConfig.USER_TAG_LIST_URL)
					 .addParam("userid", String.valueOf(userId))
					 .addParam("start", String.valueOf(0))
					 .build().execute(new RollTagRefreshCallback(this,refresh));
	}

	class RollTagRefreshCallback extends HttpCallback {

		private RollMyTagInfo tagInfo;
		final RollLabelFragment fragment;
		final boolean refresh;

		RollTagRefreshCallback(RollLabelFragment fragment, boolean refresh) {
			this.fragment = fragment;
			this.refresh = refresh;
		}

		@Override
		public void onFailure(Call call, Exception e) {
		}

		@Override
		public void onSuccess(String json) {
			tagInfo = parseMyTagInfo(json);
			if(tagInfo == null || tagInfo.getResult() == null || tagInfo.getResult().size() == 0){
				showEmptyState();
				return;
			}
			myTagList.clear();
			myTagList.addAll(tagInfo.getResult());
			showMyTags(myTagList);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Same choice as RollTagReloadCallback.onFinish, minus the up-front clear of
			// labelList.
			if(tagInfo != null && tagInfo.getResult() != null && tagInfo.getResult().size()!= 0){
				adapter.setCategory(STATE_SUBSCRIBED);
				refreshLabelPage(refresh);
			} else {
				adapter.setCategory(STATE_UNSUBSCRIBED);
				loadLabelPage(refresh);
			}
		}
	}

	/**
	 * Header state for a user with no tags. It shows the empty image and text, hides the tag
	 * container and subscribe link, and sets oneRollText to reload content from the first page.
	 */
	final void showEmptyState() {
		userTitleLayout.setVisibility(View.VISIBLE);
		emptyLabelImage.setVisibility(View.VISIBLE);
		noSubscribeText.setVisibility(View.VISIBLE);
		labelsContainer.setVisibility(View.GONE);
		subscribeLabelsText.setVisibility(View.GONE);
		oneRollText.setOnClickListener(new ReloadClickListener(this));
	}

	class ReloadClickListener implements View.OnClickListener {

		final RollLabelFragment fragment;

		ReloadClickListener(RollLabelFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Resetting the cursor makes loadLabelPage(false) fetch the first page, and its
			// callback replaces the list.
			fragment.startIndex = 0;
			fragment.loadLabelPage(false);
		}
	}

	/**
	 * Rebuilds the tag header. userTitleLayout is hidden even when tags is null. Every tag becomes
	 * a TextView in a new FlowLayout that replaces the container's old children.
	 */
	private void showMyTags(final List<RollMyTagInfo.Result> tags) {
		userTitleLayout.setVisibility(View.GONE);
		if(tags == null ){
			return;
		}
		emptyLabelImage.setVisibility(View.GONE);
		noSubscribeText.setVisibility(View.GONE);
		labelsContainer.setVisibility(View.VISIBLE);
		subscribeLabelsText.setVisibility(View.VISIBLE);
		labelsContainer.removeAllViews();
		FlowLayout flowLayout=new FlowLayout(_mActivity);
		for(int i=0;i<tags.size();i++){
			// Each tag inflates its own layout and takes the lableText view from it. The click
			// listener keeps the list and index, so a tap opens that tag.
			TextView tv=(TextView) inflateView(R.layout.lab_txt_backwhite).findViewById(R.id.lableText);
			tv.setText(tags.get(i).getTag_name());
			tv.setOnClickListener(new TagClickListener(this, tags, i));
			flowLayout.addView(tv);
		}
		labelsContainer.addView(flowLayout);
	}

	/**
	 * Paging cursor. 0 means the first page. Each non-empty content reply sets it to info.end, and
	 * the next request sends it as start; for example, a reply with end 20 makes the next
	 * load-more ask for start=20.
	 */
	int startIndex = 0;

	/**
	 * Requests a content page from startIndex. refresh false replaces the rows (first load or
	 * pull-to-refresh), and true appends (load-more).
	 */
	private void loadLabelPage(final boolean refresh) {
		String url = ApiConfig.ROLL_TAG_CONTENT_ALT_URL;
		HttpClient.get().url(url)
					 .addParam("userid", String.valueOf(userId))
					 .addParam("start", String.valueOf(startIndex))
					 .build().execute(new LabelPageCallback(this,refresh));
	}

	class LabelPageCallback extends HttpCallback {

		final RollLabelFragment fragment;
		final boolean refresh;

		LabelPageCallback(RollLabelFragment fragment, boolean refresh) {
			this.fragment = fragment;
			this.refresh = refresh;
		}

		@Override
		public void onFailure(Call call, Exception e) {
		}

		@Override
		public void onSuccess(String json) {
			try {
				RollLabelInfo info = parseLabelInfo(json);
				// An empty reply changes neither the list nor the cursor, but onFinish still stops
				// the spinner.
				if (info == null || info.result == null || info.result.size() == 0) {
					return;
				}
				// Only load-more keeps the existing rows; every other path starts the list over.
				if(!refresh){
					labelList.clear();
				}
				startIndex = info.end;
				labelList.addAll(info.result);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Follows the same flag: false came from a refresh path, so the refresh spinner stops,
			// and true came from load-more.
			if(!refresh){
				swipeLayout.setRefreshing(false);
			} else {
				swipeLayout.setLoadingMore(false);
			}
		}
	}

	/**
	 * Same request as loadLabelPage, answered by LabelRefreshCallback; chosen when the user has
	 * tags.
	 */
	final void refreshLabelPage(final boolean refresh) {
		String url = ApiConfig.ROLL_TAG_CONTENT_ALT_URL;
		HttpClient.get().url(url).addParam("userid",String.valueOf(userId))
								 .addParam("start",String.valueOf(startIndex))
								 .build().execute(new LabelRefreshCallback(this,refresh));
	}

	class LabelRefreshCallback extends HttpCallback {

		final RollLabelFragment fragment;
		final boolean refresh;

		LabelRefreshCallback(RollLabelFragment fragment, boolean refresh) {
			this.fragment = fragment;
			this.refresh = refresh;
		}

		@Override
		public void onFailure(Call call, Exception e) {
		}

		@Override
		public void onSuccess(String json) {
			try {
				RollLabelInfo info = parseLabelInfo(json);
				if (info == null || info.result == null || info.result.size() == 0) {
					return;
				}
				// Here the cursor moves before the clear, the reverse of LabelPageCallback; the
				// list and cursor end up the same either way.
				startIndex = info.end;
				if(!refresh){
					labelList.clear();
				}
				labelList.addAll(info.result);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if(!refresh){
				swipeLayout.setRefreshing(false);
			} else {
				swipeLayout.setLoadingMore(false);
			}
		}
	}

	/**
	 * Parses the BaseBean-wrapped reply through ResponseParser and casts it. Callers treat null as
	 * no data.
	 */
	public RollLabelInfo parseLabelInfo(String json) {
		return (RollLabelInfo) ResponseParser.parseBean(json, new RollLabelTypeToken2(this).getType());
	}

	class RollLabelTypeToken2 extends TypeToken<BaseBean<RollLabelInfo>> {

		final RollLabelFragment fragment;

		RollLabelTypeToken2(RollLabelFragment fragment) {
			this.fragment = fragment;
		}
	}

	/**
	 * Same pattern as parseLabelInfo, for the user's tag list.
	 */
	public RollMyTagInfo parseMyTagInfo(String json) {
		RollTagTypeToken token = new RollTagTypeToken(this);
		return (RollMyTagInfo) ResponseParser.parseBean(json,token.getType());
	}

	class RollTagTypeToken extends TypeToken<BaseBean<RollMyTagInfo>> {

		final RollLabelFragment fragment;

		RollTagTypeToken(RollLabelFragment fragment) {
			this.fragment = fragment;
		}

	}

	/**
	 * Adapter over labelList whose rows are RollLabelHolder items. It handles each row's concern
	 * click by choosing subscribe or cancel and recording it in subscribeType before the request.
	 */
	class LabelAdapter extends DataAdapter implements RollLabelHolder.OnConcernListener {

		private DeleteConfirmDialog cancelDialog;
		final MessageToast successToast;
		/**
		 * Operation for the next subscribeTag call; SubscribeCallback copies it when it is built.
		 */
		public int subscribeType;
		/**
		 * Same object as labelList, so row positions index straight into it.
		 */
		private List<RollLabelInfo.Result> tagList;
		private ConfirmDialog tagMenu;

		public LabelAdapter(List list) {
			super(list);
			tagList=list;
			successToast = new MessageToast(RollLabelFragment.this.getContext());
			successToast.setMessage(R.string.subSuccess);
		}

		@Override
		public ViewHolder createItemHelper() {
			RollLabelHolder holder = new RollLabelHolder(ownerFragment);
			holder.setConcernListener(this);
			return holder;
		}

		@Override
		public void onConcernClick(final int position) {
			// is_concern "1" means subscribed, so a confirmation dialog comes before cancelling.
			// Any other value subscribes at once.
			final RollLabelInfo.Result result = tagList.get(position);
			if(result.is_concern.equals("1")){
				cancelDialog = new DeleteConfirmDialog(getActivity());
				cancelDialog.setDeleteText(R.string.cancelSubscribe);
				cancelDialog.setConfirmListener(new SubscribeConfirmCallback(this,result));
				cancelDialog.show();
			} else {
				// subscribeType must be set before the request, because SubscribeCallback reads it
				// when the request is sent.
				subscribeType = AppConstants.SUBSCRIBE_TYPE;
				subscribeTag(result);
			}
		}

		/**
		 * Posts the operation in subscribeType for the label's tag_id. The callback is built here,
		 * so it captures subscribeType as it is at send time.
		 */
		public void subscribeTag(final RollLabelInfo.Result label) {
			HttpClient.post().url(ApiConfig.USER_TAG_OPERATE_URL)
						.addParam("userid", String.valueOf(userId))
						.addParam("type", String.valueOf(subscribeType))
						.addParam("tag_id", label.getTag_id())
						.build().execute(new SubscribeCallback(this,RollLabelFragment.this.getContext(),new SubStatusTypeToken(this).getType(),label));
		}

	}

	/**
	 * Token for a bare LalbeSubStatusInfo, not wrapped in BaseBean like the other tokens in this
	 * file.
	 */
	class SubStatusTypeToken extends TypeToken<LalbeSubStatusInfo> {
		final LabelAdapter adapter;

		SubStatusTypeToken(LabelAdapter adapter) {
			this.adapter = adapter;
		}

	}

	/**
	 * The branch taken follows adapter.subscribeType as it stood when the request was sent.
	 */
	class SubscribeCallback extends ContextCallback<LalbeSubStatusInfo> {

		final LabelAdapter adapter;
		final RollLabelInfo.Result label;
		/**
		 * Copied in the constructor so that a later change to adapter.subscribeType cannot change
		 * how this reply is handled.
		 */
		final int subscribeType;

		SubscribeCallback(LabelAdapter adapter, Context c, Type type, RollLabelInfo.Result label) {
			super(c, type);
			this.adapter = adapter;
			this.label = label;
			this.subscribeType = adapter.subscribeType;
		}

		@Override
		public void onSuccess(LalbeSubStatusInfo lalbeSubStatusInfo) {
			// Cancel marks the label "2" and subscribe marks it "1". Any other type only redraws
			// the list.
			if(subscribeType == AppConstants.CANCEL_TYPE) {
				AppUtils.showToast(RollLabelFragment.this.getContext(),"取消订阅成功");
				label.is_concern = "2";
			}else if( subscribeType == AppConstants.SUBSCRIBE_TYPE ){
				adapter.successToast.show();
				label.is_concern = "1";
			}
			adapter.notifyDataSetChanged();
		}
	}

	class SubscribeConfirmCallback implements DeleteConfirmDialog.OnConfirmListener {

		final LabelAdapter adapter;
		final RollLabelInfo.Result label;

		SubscribeConfirmCallback(LabelAdapter adapter, RollLabelInfo.Result label) {
			this.adapter = adapter;
			this.label = label;
		}

		@Override
		public void onConfirm(DeleteConfirmDialog dialog) {
			// Must be set before subscribeTag, because SubscribeCallback copies the type when it
			// is constructed.
			adapter.subscribeType = AppConstants.CANCEL_TYPE;
			adapter.subscribeTag(label);

		}
	}

	/**
	 * Resets the cursor and fetches the tags again. The content request that follows runs with
	 * refresh false, so it replaces the rows and stops the refresh spinner.
	 */
	@Override
	public void onRefresh() {
		startIndex = 0;
		requestMyTagsReload(false);
	}

	@Override
	public void onLoadMore() {
		// A cursor of 0 means no page has been loaded since the last reset, so there is nothing to
		// append and the spinner is stopped.
		if(startIndex == 0){
			swipeLayout.setLoadingMore(false);
			return ;
		}
		// Uses the same request type that filled the list. Both requests append, because refresh
		// is true.
		if(myTagList == null || myTagList.size() == 0){
			loadLabelPage(true);
		} else {
			refreshLabelPage(true);
		}

	}

	/**
	 * Only a RollPagerFragment parent can push the fragment; with any other parent, nothing is
	 * shown.
	 */
	public void pushToParent(me.yokeyword.fragmentation.SupportFragment fragment) {
		Fragment parent = getParentFragment();
		if (parent instanceof RollPagerFragment) {
			RollPagerFragment rollPagerFragment = (RollPagerFragment) parent;
			rollPagerFragment.pushToParent(fragment);
			return;
		}
	}

	@Override
	public void onClick(View v) {

		// Only the subscribe link is handled; it opens MySubscribeFragment.
		switch (v.getId()){
			case R.id.subscribe_lables:
				pushToParent(new MySubscribeFragment());
				break;
		}
	}
}
