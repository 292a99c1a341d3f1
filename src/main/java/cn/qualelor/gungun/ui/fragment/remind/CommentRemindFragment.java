/*
 * Lists the comments the user has received. Pages are loaded from USER_DISCUSS_URL into a
 * RecyclerView inside a SwipeToLoadLayout. createView builds the list and a title popup. loadData,
 * onRefresh and onLoadMore all fetch through loadComments, whose reply goes to
 * ReceivedCommentCallback along with parseComments. The offset sent is the public start field:
 * onRefresh resets it to 0, and load-more fetches only while it is non-zero. Adapter clicks open
 * user, comment, work page and work list fragments, and the title popup switches to
 * MeSendCommentFragment.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.RemindMeCommentInfo;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.util.ResponseParser;
import cn.qualelor.gungun.ui.adapter.RemindCommentAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentDetailFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentRemindFragment extends BaseFragment implements
		View.OnClickListener, RemindCommentAdapter.CommentListener,
		OnRefreshListener, OnLoadMoreListener {
	protected String pageTag = "FmMeReceiveComment";
	 
	private TextView changeTitleText;
	private TextView popupText;
	private ImageView backButton;
	private PopupWindow popupWindow;
	private View titleBar;

	private GoTopRecyclerView recyclerView;
	private ImageView stickTop;
	/**
	 * Package-private, like swipeLayout, because CommentScrollListener reads both directly to
	 * start load-more and redraw the rows.
	 */
	RemindCommentAdapter commentAdapter;
	/**
	 * The same list object is handed to the adapter, so changing this list and then notifying the
	 * adapter is what updates the rows.
	 */
	List<RemindMeCommentInfo.Result> comments;
 	ImageView emptyImage;
	SwipeToLoadLayout swipeLayout;
	private int userId;
	/**
	 * Offset sent with every request. In this class only onRefresh writes it, and onLoadMore
	 * fetches a page only while it is non-zero.
	 */
	public int start = 0;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(pageTag);
	}
	
	/**
	 * createView reads "userid" back with getArguments().getInt, so the fragment has to be built
	 * through this method to carry its arguments.
	 */
	public static CommentRemindFragment  newInstance(int userId){
		CommentRemindFragment fragment = new CommentRemindFragment();
		Bundle args = new Bundle();
		args.putInt("userid", userId);
		fragment.setArguments(args );
		return fragment;
	}
	
	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_remind_me_rvlist);
		emptyImage = (ImageView) view.findViewById(R.id.load_zero);
		userId = getArguments().getInt("userid");

 		titleBar = view.findViewById(R.id.title_bar);

 		// Builds popupWindow and popupText here, because the title click handler in onClick uses
 		// both.
 		initPopupWindow();  

		backButton = (ImageView) view.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		
		changeTitleText = (TextView) view.findViewById(R.id.change_txt); 
		changeTitleText.setText(R.string.I_receive_comment); 
		changeTitleText.setOnClickListener(this); 
		
		view.findViewById(R.id.Txt_right).setVisibility(View.GONE);
		
		recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
 		stickTop = (ImageView) view.findViewById(R.id.stick_top);
		recyclerView.setScrollListener(stickTop);
 		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
 		comments = new ArrayList<RemindMeCommentInfo.Result>();
 		// The adapter shares the comments list; the "1" passed here is the same value sent as
 		// discuss_type in loadComments.
 		commentAdapter= new RemindCommentAdapter(comments,"1",userId);
  		recyclerView.setAdapter(commentAdapter);
 			
		commentAdapter.setListener(this);
   		swipeLayout = (SwipeToLoadLayout)  view.findViewById(R.id.swipeToLoadLayout);
  		swipeLayout.setOnRefreshListener(this);
 		swipeLayout.setOnLoadMoreListener(this);

		  
 		// Adds the listener that starts load-more once scrolling stops at the bottom of the list.
 		recyclerView.setOnScrollListener(new CommentScrollListener(this)); 
  		return view;
	}
	
	/**
	 * 初始化popupWindow
	 */
	private void initPopupWindow() {
		
		View pwView = inflateView(cn.qualelor.gungun.R.layout.item_remind_request_popuwindow);
		
		popupText = (TextView) pwView.findViewById(cn.qualelor.gungun.R.id.popuWindow_changeTxt);
		popupText.setOnClickListener(this);
	
	 	popupWindow = new PopupWindow(_mActivity);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
 		// A non-null transparent background together with outside-touchable lets a tap outside the
 		// popup dismiss it.
 		popupWindow.setBackgroundDrawable(new ColorDrawable(0));  
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
 		
		popupWindow.setContentView(pwView);
	}

 	
	@Override
	protected void loadData() {
  		loadComments(false);
	}
	
	/**
	 * refresh is false for a first page and true for a load-more page. It only reaches the
	 * callback; the request itself always sends the current start.
	 */
	private void loadComments(boolean refresh){
		HttpClient.post().url(ApiConfig.USER_DISCUSS_URL)
		.addParam("userid",String.valueOf(userId))
		.addParam("discuss_type","1") 
		.addParam("start",String.valueOf(start))
		.build().execute(new ReceivedCommentCallback(this,refresh));
 	}

	 
	@Override
	public void onClick(View v) {
      switch (v.getId()) { 
        case 	R.id.iv_back:
        	   // 返回上一页 
        	  	_mActivity.onBackPressed();  
		    break;
        case	R.id.popuWindow_changeTxt:
    		 // Dismissed first so the popup is not left showing when startWithPop replaces this
    		 // page with the sent-comments list.
    		 popupWindow.dismiss();
    		 startWithPop(new MeSendCommentFragment());
    		 break;
        case	R.id.change_txt: 
   		  	 popupText.setText(R.string.I_send_comment);
   		  	 // Drops the popup below the title bar, shifted right by a quarter of the bar's width;
   		  	 // for a 1080 px bar that is 270 px.
   		  	 popupWindow.showAsDropDown(titleBar, titleBar.getWidth()/4, 0);
   		  	 break; 
		default:
			break;
		}
	} 
    public RemindMeCommentInfo parseComments(String str){
	 
    	// Parses the raw reply with the full generic type supplied by ReceivedCommentTypeToken.
    	return (RemindMeCommentInfo) ResponseParser.parseBean(str, new ReceivedCommentTypeToken(this).getType());
    }

	@Override
	public void onRefresh() {
		// Reset so the request starts again from offset 0.
		start=0;
		loadComments(false);
 	}

	@Override
	public void onLoadMore() {
 
		// While start is 0, no request is sent; only the load-more spinner that
		// CommentScrollListener started is stopped.
		if(start ==0){
			swipeLayout.setLoadingMore(false);
		}else{
			loadComments(true);
		}
		
	}
	
	
	@Override
	public void onUserClick(int userId) {
 		// The user id is passed on as a string, the form OtherHomePageFragment.newInstance takes.
 		start(OtherHomePageFragment.newInstance(String.valueOf(userId)));
	}

 	
 	@Override
	public void onReplyClick(int commendId, int workId,int workTotalId,int pageId) {

 		start(CommentDetailFragment.newInstance(commendId, workId,workTotalId,pageId) );
 
 	}

	@Override
	public void onPopupShow(PopupWindow window) {
		
	}

 	@Override
	public void onWorkPicClick(int workTotalId, int position, int workId,
			String userId) {
 		  start(KoroPagesFragment.newInstance(workTotalId, position, workId, userId));  
 	}

 	@Override
	public void onWorkTitleClick(int workTotalId) {
 		start(KoroListFragment.newInstanceForWork(workTotalId));
 	}

	@Override
	public void onDeleteSuccess(int position) {
 		
	}
}
