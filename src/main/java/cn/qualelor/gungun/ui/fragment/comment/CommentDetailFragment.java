/*
 * Shows one comment with its paged replies and lets the user reply to, report or delete them. Two
 * GET requests to the same endpoint fill two lists that the adapter shows one after the other.
 * discuss_type 1 loads the comment into discusses through DiscussListCallback, and discuss_type 2
 * loads replies into replies through DiscussReplyListCallback. Adapter positions below
 * discusses.size() are type 0 rows in discusses, and later positions are offset into replies.
 * Listeners and callbacks in this package reach back into the package-private fields (replyStart,
 * replyToUserId, inputEditText, swipeLayout, adapter, the two lists), so those fields are shared
 * state.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Discuss;
import cn.qualelor.gungun.bean.DiscussList;
import cn.qualelor.gungun.bean.DiscussReply;
import cn.qualelor.gungun.bean.DiscussReplyList;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.CommentDetailAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.DeletePopup;
import cn.qualelor.gungun.ui.view.ReportPopup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailFragment extends BaseFragment implements
		View.OnClickListener, CommentDetailAdapter.CommentDetailListener,
		OnRefreshListener, OnLoadMoreListener {

	/**
	 * 评论信息
	 */
	private int discussId;

	/**
	 * 评论的作品id
	 */
	private int workId;

	/**
	 * 评论类型
	 */
	private int commentType;
	
	/**
	 * Offset for the next page of replies. DiscussReplyListCallback sets it from the end value of
	 * each non-empty page, and onLoadMore sends it as start.
	 */
	int replyStart;
	/**
	 * User id sent as reply_userid. It starts as userId, is changed by onContentClick and is reset
	 * by CommentCallback after a successful send.
	 */
	int  replyToUserId;
	/**
	 * Author of the shown comment, taken from the arguments; it is the default reply target.
	 */
	int userId;
	private String replyHint;
	protected String tag = "CommentDetailFragment";

	/**
	 * Packs the ids into the arguments Bundle that onCreate reads back, so the keys here must
	 * match the ones read there.
	 */
	public static CommentDetailFragment newInstance(int discussId, int workId, int type, int userId) {
		CommentDetailFragment fragment = new CommentDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("discuss_id", discussId);
		bundle.putInt("work_id", workId);
		bundle.putInt("type", type);
		bundle.putInt("user_id", userId);
		fragment.setArguments(bundle);
		return fragment;
	}

	private ReportPopup commentPopup;
	private View rootView;
	private TextView titleView;
	SwipeToLoadLayout swipeLayout;

	private RecyclerView recyclerView;
	/**
	 * Both lists are created once in onCreate and handed to the adapter, so callbacks change them
	 * in place and then notify the adapter instead of replacing them.
	 */
	List<Discuss> discusses;
	List<DiscussReply> replies;

	CommentDetailAdapter adapter;
	EditText inputEditText;
	private TextView sendView;
	private DeletePopup deletePopup;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag);
		Bundle bundle = getArguments();
		discussId = bundle.getInt("discuss_id");
		workId = bundle.getInt("work_id");
		commentType = bundle.getInt("type");
		userId  = bundle.getInt("user_id");
		replies = new ArrayList<DiscussReply>();
		discusses =  new ArrayList<Discuss>();
		// Until an item is tapped, a sent reply goes to the comment's author.
		replyToUserId = userId;
		// Format template used by onContentClick, which passes the current user's nickname and the
		// target's nickname as arguments.
		replyHint = getResources().getString(R.string.reply_hint);
	}

	@Override
	protected View createView() {
		rootView = inflateView(R.layout.fragment_comment_list);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View view) {
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.comment_detail_title));
	
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
		LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(_mActivity, 1);
		recyclerView.addItemDecoration(itemDecoration);
		adapter = new CommentDetailAdapter(this, discusses, replies);
		adapter.setListener(this);
		recyclerView.setAdapter(adapter);
		inputEditText = (EditText) view.findViewById(R.id.et_comment);
		sendView = (TextView) view.findViewById(R.id.tv_send);
		sendView.setOnClickListener(this);
	
		swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadMoreListener(this);
		// Scrolling to the bottom starts a load-more, and any stop of scrolling hides the
		// keyboard; see CommentDetailScrollListener.
		recyclerView.setOnScrollListener(new CommentDetailScrollListener(this));
	
	}

	/**
	 * Data loads only after the enter transition finishes, not when the view is created; loadData
	 * stays empty.
	 */
	@Override
	protected void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// Two separate requests: each callback fills only its own list, so the order in which they
		// arrive does not matter.
		loadDiscusses();
		loadReplies(false, 0);
	}

	/**
	 * Fetches the commented item itself (discuss_type 1), and DiscussListCallback replaces
	 * discusses with the result. It sends replyStart as start, which is 0 unless a reply page has
	 * already been received.
	 */
	private void loadDiscusses() {
		HttpClient.get()
				.url(ApiConfig.DISCUSS_INFO_URL)
				.addParam("discuss_id", String.valueOf(discussId))
				.addParam("discuss_type", String.valueOf(1))
				.addParam("start", String.valueOf(replyStart))
				.build()
				.execute(new DiscussListCallback(this, _mActivity, DiscussList.class));
	}

	/**
	 * refresh=false replaces replies with the page at start, and refresh=true appends it, which is
	 * the load-more case. Despite the name, pull-to-refresh passes false.
	 */
	private void loadReplies(boolean refresh, int start) {
		HttpClient.get()
				.url(ApiConfig.DISCUSS_INFO_URL)
				.addParam("discuss_id", String.valueOf(discussId))
				.addParam("discuss_type", String.valueOf(2))
				.addParam("start", String.valueOf(start))
				.build()
				.execute(new DiscussReplyListCallback(this, _mActivity, DiscussReplyList.class, refresh));
	}

	@Override
	protected void loadData() {
		
	}

	/**
	 * Pull-to-refresh and CommentCallback both reload replies from offset 0; the comment itself is
	 * not fetched again.
	 */
	@Override
	public void onRefresh() {
		loadReplies(false,0);
	}

	/**
	 * Appends the next page. For example, if the last page ended at 20, replyStart is 20 and this
	 * request sends start=20.
	 */
	@Override
	public void onLoadMore() {
		loadReplies(true, replyStart);

	}

	@Override
	public void onItemClick(int position) {
	}

	/**
	 * Makes the tapped item the reply target: its author id goes into replyToUserId for the next
	 * sendComment, and the hint shows who is replying to whom.
	 */
	@Override
	public void onContentClick(int position, int type) {
		AppContext appContext = AppUtils.getAppContext(_mActivity);
		String fromName = appContext.buildUserFromPrefs().getNickname();
		String toName;
		if(type == 0){
			Discuss discuss = discusses.get(position);
			replyToUserId = discuss.discuss_userid;
			toName = discuss.discuss_user_nickname;
		}else{
			// Reply rows follow the comment rows, so position 3 with one discuss maps to replies
			// index 2.
			int index = position - discusses.size();
			DiscussReply reply = replies.get(index);
			replyToUserId = reply.discuss_userid;
			toName = reply.discuss_user_nickname;
		}
		
		inputEditText.setHint(String.format(replyHint, fromName,toName));
		// Any half-typed text is dropped when the target changes, and the cursor is placed at the
		// end of the now-empty text.
		inputEditText.setText("");
		inputEditText.setSelection(inputEditText.getText().length());
		
		showSoftInput(inputEditText);
	}

	/**
	 * Offers deletion only when the logged-in user wrote the long-pressed item; for anyone else's
	 * item the long press does nothing.
	 */
	@Override
	public void onContentLongClick(int position, int type) {
		int discussUserId;
		// This local discussId shadows the field: it holds the pressed item's id, not the id of
		// the shown comment.
		int discussId;
		if(type ==0){
			discussUserId = discusses.get(position).discuss_userid;
			discussId = discusses.get(position).discuss_id;
		}else{
			DiscussReply discuss = replies.get(position - discusses.size());
			discussUserId = discuss.discuss_userid;
			discussId = discuss.discuss_id;
		}
		int userId = AppUtils.getAppContext(_mActivity).getUserId();
		if(userId== discussUserId){//评论是自己的
			deletePopup = new DeletePopup(_mActivity);
			deletePopup.setOnDeleteListener(new DeleteClickListener(this, userId, discussId, position, type));
			// The popup anchors to rootView, so nothing is shown before createView has run.
			if(rootView!=null){
				deletePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/**
	 * 删除评论
	 */
	final void deleteReply(int userId, int discussId, int position , int type) {
		// Asks the server to delete the item. On success DeleteCallback removes it from the local
		// list by position and type instead of reloading.
		HttpClient.post()
				.url(ApiConfig.USER_OPERATE_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("operate_type", String.valueOf(AppConstants.OPERATE_TYPE_DELETE_DISCUSS))
				.addParam("operate_id", String.valueOf(discussId)).build()
				.execute(new DeleteCallback(this, _mActivity, type, position));

	}

	@Override
	public void onReportClick(int position, int type) {
		// A new popup is built for each click. The chosen reason text reaches report() through
		// ReportClickListener together with this position and type.
		commentPopup = new ReportPopup(_mActivity);
		commentPopup.setOnTextSelectListener(new ReportClickListener(this, position, type));
		if(rootView!=null){
			commentPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onHeaderClick(int position, int type) {
		int discussUserId;
		if(type==0){
			discussUserId = discusses.get(position).discuss_userid;
		}else{
			discussUserId = replies.get(position-discusses.size()).discuss_userid;
		}
		
		// Opens the author's home page for either a comment row or a reply row, using the same
		// position-to-list mapping as the other handlers.
		start(OtherHomePageFragment.newInstance(String.valueOf(discussUserId)));
		
	}

	/**
	 * Reports a comment or reply (report_type 2) with the reason text chosen in the popup. A
	 * logged-out user only sees a toast and, unlike in sendComment, is not sent to the login page.
	 */
	void report(int position, String content, int type){
		Context context = _mActivity;
		AppContext appContext = AppUtils.getAppContext(context);
		if(!appContext.isLoggedIn()){
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
		}else{
			int userId = AppUtils.getAppContext(context).getUserId();
			int discussId;
			if(type==0){
				discussId = discusses.get(position).discuss_id;
			}else{
				discussId = replies.get(position-discusses.size()).discuss_id;
			}
			HttpClient.post()
					.url(ApiConfig.REPORT_URL)
					.addParam("userid", String.valueOf(userId))
					.addParam("report_type", String.valueOf(2))
					.addParam("report_id", String.valueOf(discussId))
					.addParam("report_content", content)
					.build()
					.execute(new ReportCallback(this, context, context));
		
		}
		
	}
	
	/**
	 * 发送评论
	 */
	private void sendComment() {
		// Posts a reply to the shown comment. A logged-out user is sent to LoginFragment. Empty
		// text (by TextUtils.isEmpty, so whitespace-only text passes) shows a toast. Otherwise the
		// input is disabled until CommentCallback.onFinish so the same text cannot be sent twice.
		AppContext context = AppUtils.getAppContext(_mActivity);
		if (!context.isLoggedIn()) {
			Toast.makeText(context, "请登录后评论", Toast.LENGTH_SHORT).show();
			start(new LoginFragment());
			return;
		}
		
		int userId = context.getUserId();
		String msg = inputEditText.getText().toString();
		/** 评论信息不能为空 */
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		
		/** 通过接口发送评论 */
		inputEditText.setEnabled(false);
		// reply_mes_id ties the reply to the shown comment, and reply_userid names whoever was
		// last picked in onContentClick.
		HttpClient.post()
				.url(ApiConfig.SEND_WORK_DISCUSS_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("work_id", String.valueOf(workId))
				.addParam("work_type", String.valueOf(commentType))
				.addParam("reply_type", String.valueOf(2))
				.addParam("reply_mes_id", String.valueOf(discussId))
				.addParam("reply_content", msg)
				.addParam("reply_userid", String.valueOf(replyToUserId))
				.build()
				.execute(new CommentCallback(this, _mActivity, context));
	}

	/**
	 * The back icon and the send button share this listener, both registered in initViews.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			pop();
			break;
		case R.id.tv_send:// 发送评论
			sendComment();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the keyboard that onContentClick may have opened once the page leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		hideSoftInput();
	}
	


}
