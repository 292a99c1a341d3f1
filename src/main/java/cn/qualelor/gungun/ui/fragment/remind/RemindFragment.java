/*
 * Shows the remind tab: a header of five count rows (collect, request, comment, like, notify)
 * above a list of chat conversations. onReady reloads the sorted conversations and requests the
 * counts; RemindCountCallback passes the parsed counts to updateRemindCounts, which sets the row
 * texts and the remindDraft flags. Each path that changes a flag then calls updateParentBadge,
 * which shows the MainFragment badge while any flag is set. Row taps open detail fragments through
 * the parent MainFragment. Conversation reloads are queued as a single MSG_REFRESH message for
 * RemindMessageHandler.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.RemindDraft;
import cn.qualelor.gungun.bean.RemindMeUpdate;
import cn.qualelor.gungun.bean.RemindNotifyInfo;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.util.ResponseParser;
import cn.qualelor.gungun.ui.base.ExitFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;

import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 提醒页
 */
public class RemindFragment extends ExitFragment implements View.OnClickListener {
	/**
	 * Must equal the case RemindMessageHandler reloads on (2). refreshConversations checks it to
	 * keep at most one reload queued.
	 */
	private static final int MSG_REFRESH = 2;
	protected String remindTag = "FragmentRemind";
	private View contentView;
	private RelativeLayout collectRow;
	private RelativeLayout pointRow;
	private RelativeLayout commentRow;
	private RelativeLayout lovemeRow;
	private RelativeLayout notifyRow;
	/**
	 * Package-private so the item click listener and the message handler can refresh it. Its
	 * header view takes position 0, so conversation positions are shifted by one.
	 */
	EaseConversationList conversationList;
	private LinearLayout collectLayout;
	private ArrayList<RemindNotifyInfo> notifyList;

	private TextView collectNumText;
	private TextView pointNumText;
	private TextView commendNumText;
	private TextView lovemeNumText;
	private TextView notifyNumText;
 
	private EaseConversationListFragment.EaseConversationListItemClickListener itemClickListener;
	/**
	 * The same list instance is handed to conversationList.init, so clearing and refilling it and
	 * then calling refresh changes what the list shows.
	 */
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();
 	
 	private String logTag = "FragmentRemind";
	/**
	 * Read from AppContext in createView and again in onReady. It is sent with each count request
	 * and passed to every detail fragment opened from the header.
	 */
	private int userId;

	public static final String TYPE_CODE_1 = "1";
	public static final String TYPE_CODE_2 = "2";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setTag(remindTag);
	}
 
 
	@Override
	protected void loadData() {
		// The task runs showSuccess 200 ms later through the root view, so getView() must
		// already be non-null when loadData runs.
		getView().postDelayed(new  RemindRefreshTask(this),200);
 		onReady();
 	}

 

	/**
	 * 从服务器端 加载提醒提示  某一个做是否有信息
	 */
 	public void loadRemindCounts(){
 		// Sends the userId that onReady read last.
 		HttpClient.post().url(ApiConfig.CALL_INDEX_URL)
		.addParam("userid",String.valueOf(userId))
		.build().execute(new RemindCountCallback(this));
  	}
 	
 /**
  * 根据内容  刷新页面对应元素
  * @param remind
  */
 void  updateRemindCounts(RemindMeUpdate remind){
	 int mark_count = remind.mark_count;
	 int call_count = remind.call_count;
	 int discuss_count = remind.discuss_count; 
	 int like_count = remind.like_count; 
	 int notice_count = remind.notice_count;
	 
	 // Collect differs from the other four counts: it shows or hides the whole collectLayout and
	 // prints the count without the 99 cap.
	 if (mark_count != 0) {
		 	remindDraft.setCollectUp(true);
			collectLayout.setVisibility(View.VISIBLE);
			
			collectNumText.setText(String.valueOf(mark_count));
 		}else{
 			remindDraft.setCollectUp(false);
 			collectLayout.setVisibility(View.GONE);
 		}
	 
		// The other four counts follow one rule. Zero hides the number and clears the flag; a
		// non-zero count sets the flag and shows the number, with any value above 99 replaced by
		// the lineLineMore string. For example, 5 shows "5" and 150 shows that string.
		if (call_count != 0) {
			remindDraft.setRequestUp(true); 
 			pointNumText.setVisibility(View.VISIBLE);
			if(call_count > 99){
				pointNumText.setText(R.string.lineLineMore);
			}else{
			pointNumText.setText(String.valueOf(call_count));
			}
 		}else{
 			remindDraft.setRequestUp(false); 
 		 	pointNumText.setVisibility(View.GONE);
 		}
	 
		if (discuss_count != 0) {
			remindDraft.setCommendUp(true);
			commendNumText.setVisibility(View.VISIBLE);
 			if(discuss_count > 99){
 				commendNumText.setText(R.string.lineLineMore);
			}else{
				commendNumText.setText(String.valueOf(discuss_count));
			}
 		}else{
 			remindDraft.setCommendUp(false);
  		 	commendNumText.setVisibility(View.GONE);
 		}
	 
		 if (like_count != 0) {
			 remindDraft.setLikeUp(true);
			 lovemeNumText.setVisibility(View.VISIBLE);
			if(like_count > 99){
				lovemeNumText.setText(R.string.lineLineMore);
			}else{
				lovemeNumText.setText(String.valueOf(like_count));
			}
			
		}else{
			remindDraft.setLikeUp(false);
			lovemeNumText.setVisibility(View.GONE);
		}
	 
		if (notice_count != 0) {
			remindDraft.setNotifyUp(true);
			notifyNumText.setVisibility(View.VISIBLE);
 			if(notice_count  > 99){
  			 	notifyNumText.setText(R.string.lineLineMore);
			}else{
				notifyNumText.setText(String.valueOf(notice_count));
			}
 		}else{
 			remindDraft.setNotifyUp(false);
  		 	notifyNumText.setVisibility(View.GONE);
 		}
		// The chat flag comes from the chat SDK, not from the server reply, so it is recomputed
		// here before the badge is updated.
		int unread = getUnreadNonChatRoomCount();
		if (unread == 0) {
			remindDraft.setNoReadUp(false);
		} else {
			remindDraft.setNoReadUp(true);
		}
		 	updateParentBadge();
 }
	 

	
	@Override
	protected View createView() {

		View view =  ViewInflater.inflate(R.layout.fragment_remind);
		userId = AppUtils.getAppContext(getContext()).getUserId();

		ImageView backView = (ImageView) view.findViewById(R.id.nav_back_h);
		backView.setVisibility(View.GONE);
		
		TextView titleView = (TextView) view.findViewById(R.id.content_oneLook_lable);
		titleView.setText(R.string.tab_remind);

 		conversationList = (EaseConversationList) view.findViewById(R.id.lv_contacts);
  
		// Added before init so the header sits at list position 0; the click listener and the
		// context menu both subtract 1 to account for it.
		View header = ViewInflater.inflate(R.layout.fragment_remind_header);
		conversationList.addHeaderView(header);
		
		conversations.addAll(loadConversations());
		conversationList.init(conversations);

		// Long-pressing a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(conversationList);
		conversationList.setOnItemClickListener(new ConversationItemClickListener(this)); 
	 
	  	collectLayout = (LinearLayout) header.findViewById(R.id.ll_collect);
		header.findViewById(R.id.rl_collection).setOnClickListener(this);
		
		header.findViewById(R.id.rl_point_request).setOnClickListener(this);
		
		header.findViewById(R.id.rl_comment).setOnClickListener(this);
		
		header.findViewById(R.id.rl_loveme).setOnClickListener(this);
		
		header.findViewById(R.id.rl_notify).setOnClickListener(this);
		 
		collectNumText = (TextView) header.findViewById(R.id.collect_upload_num);
		pointNumText = (TextView) header.findViewById(R.id.point_num);
 
		commendNumText = (TextView) header.findViewById(R.id.commend_num);

		lovemeNumText = (TextView) header.findViewById(R.id.loveme_num);

		notifyNumText = (TextView) header.findViewById(R.id.notify_num);
 
		return view;
	 }
	 
 
    /**
     * 更新页面消息提醒状态位图标显示
     */
    public RemindDraft remindDraft = new RemindDraft();
	 
 	@Override
	public void onClick(View v) {
		// Every row except collection hides its count, clears its flag and recomputes the badge
		// before opening its page. The collection flag is reset only by the next count update.
		switch (v.getId()) {
		
		case R.id.rl_collection:
			pushToParent(MyCollectFragment.newInstance(userId));
 			break;
		case R.id.rl_point_request:
			pointNumText.setVisibility(View.GONE);
			remindDraft.setRequestUp(false);
			updateParentBadge();
			pushToParent(MeReceiveRequestFragment.newInstance(userId));

			break;
		case R.id.rl_comment: 
			commendNumText.setVisibility(View.GONE);
			remindDraft.setCommendUp(false);
			updateParentBadge();
			pushToParent(CommentRemindFragment.newInstance(userId));
			break;
		case R.id.rl_loveme: 
			lovemeNumText.setVisibility(View.GONE);
			remindDraft.setLikeUp(false);
			updateParentBadge();
			pushToParent(RemindLoveMeFragment.newInstance(userId));

			break;
		case R.id.rl_notify:  
			notifyNumText.setVisibility(View.GONE);	 
			remindDraft.setNotifyUp(false);
			updateParentBadge();
			pushToParent(RemindNotifyFragment.newInstance(userId));
			break;

		default:
			break;
		} 
	}

	/**
	 * 启动到父fragment  
	 * @param iFragment
	 */
	public void pushToParent(SupportFragment iFragment) { 
 		 // Only a MainFragment parent can start the page; under any other parent the tap opens
 		 // nothing.
 		 Fragment parentFragment = getParentFragment();
 		 if(parentFragment instanceof MainFragment) { 
 			((MainFragment)parentFragment).start(iFragment);
 		}
 	
	}
 	
	/**
	 * 启动到父fragment  
	 * @param iFragment
	 */
	@Override
	public void startForResult(SupportFragment iFragment, int requestCode) { 
		 // Routed through the parent MainFragment like pushToParent; without such a parent nothing
		 // is started.
		 Fragment parentFragment = getParentFragment();
		 if(parentFragment instanceof MainFragment) { 
			((MainFragment)parentFragment).startForResult(iFragment,requestCode);
		}
	 	
	}
 	
	protected List<EMConversation> loadConversations() {
		
		// Keeps only conversations with at least one message, each paired with its last message
		// time as the sort key.
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Iterates while holding the map's own lock, so code that locks the same map cannot change
		// it during the loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is printed and ignored, and the list keeps whatever order it holds at
		// that point.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Drops the time keys, returning the conversations newest first.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * sort conversations according time stamp of last message
	 * 
	 * @param conversationList
	 */
	private void sortConversations(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	public void refreshConversations() {
		// Sends MSG_REFRESH only when none is already queued, so several deletions in quick
		// succession cause a single reload.
		if (!handler.hasMessages(MSG_REFRESH)) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	/**
	 * Called by the handler for message 1.
	 */
	protected void onUnreadChanged() {
		
	}
	
	/**
	 * Called by the handler for message 0.
	 */
	protected void onLocalRefresh() {
		
	}
	
	/**
	 * Created during field initialisation through Handler's no-argument constructor, so it runs on
	 * the Looper of the thread that constructs this fragment.
	 */
	protected Handler handler = new RemindMessageHandler(this);
  
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// 头部（position 0）不是会话，不给菜单
		if (((AdapterView.AdapterContextMenuInfo) menuInfo).position < 1) {
			return;
		}
		getActivity().getMenuInflater().inflate(
				R.menu.em_delete_message, menu);
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		 
	    // delete_message also deletes the chat history (true). delete_conversation, or any other
	    // item, passes false and keeps it.
	    boolean deleteMessages = false;
	    if (item.getItemId() == R.id.delete_message) {
	        deleteMessages = true;
	       }else if (item.getItemId() == R.id.delete_conversation) {
	        deleteMessages = false;
	       }
	    // Subtracts the header row. When getItem returns null, the selection counts as handled and
	    // nothing is deleted.
	    int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position -1;
		EMConversation tobeDeleteCons = conversationList.getItem(position);
		if (tobeDeleteCons == null) {
			return true;
		}
		// Group chats also drop their stored @-me entry before the conversation is deleted.
		if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
			EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.getUserName());
		}
		// Deletion errors are only printed; the list is still reloaded and the item still counts
		// as handled.
		try {
			//是否删除会话与聊天记录
			EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessages);
		} catch (Exception e) {
			e.printStackTrace();
		}

		refreshConversations();
		 
		return true;
	}
	

	@Override
	public void onReady() {
		// Re-reads userId here, so a change of account after createView is sent with the next
		// count request.
		userId = AppUtils.getAppContext(getContext()).getUserId();
	 	AppContext account = AppUtils.getAppContext(getContext());
	 	// With no AppContext only a log line is written. While the views are not yet created
	 	// (conversationList null), nothing is loaded.
	 	if(account == null){
	 		Log.i(logTag, "AppContext is Null");
	 	}else if(conversations == null || conversationList == null){
	 		
	 	}else{
		 // When logged out, the list is emptied instead of reloaded and the counts are zeroed, so
		 // the previous account's chats and counts are not shown.
		 if (account.isLoggedIn()) {

				if (conversations != null) {
					conversations.clear();
				}
				conversations.addAll(loadConversations());
				conversationList.init(conversations);
				conversationList.refresh();
				loadRemindCounts();
			} else {
				conversations.clear();	
				conversationList.refresh();
				updateRemindCounts(new RemindMeUpdate());
			} 
	 	}
	}
	
	/**
	 * 更新主页面提示状态
	 */
	public void updateParentBadge(){
		
		// The badge stays visible while any of the six flags is set, and it changes only when the
		// parent is a MainFragment.
		boolean unread = hasAnyUnread(remindDraft);
		
		Fragment parentFragment = getParentFragment();
		if (unread){
			if(parentFragment instanceof MainFragment) { 
				((MainFragment)parentFragment).setRemindBadgeVisible(true);
 			} 
		}else{
			if(parentFragment instanceof MainFragment) { 
				((MainFragment)parentFragment).setRemindBadgeVisible(false);
 			} 
		}
	}
	
	/**
	 * 判断信息页面是否存在信息提示需要显示
	 * @param draft
	 * @return
	 */
	public boolean hasAnyUnread(RemindDraft draft) {
  		boolean ret = draft.isCollectUp() || draft.isRequestUp()||draft.isCommendUp()||
				draft.isLikeUp()||draft.isNotifyUp()||draft.isNoReadUp() ;
 		return ret;
	}
	
	 
	/**
	 * 解析信息提醒数
	 * @param str
	 * @return
	 */
	public RemindMeUpdate parseRemindUpdate(String str){
		 // The type token keeps the generic type BaseBean<RemindMeUpdate> for parsing.
		 // RemindCountCallback treats a null result as a parse error.
		 return (RemindMeUpdate) ResponseParser.parseBean(str, new RemindUpdateTypeToken(this).getType()); 
	}
	/**
	 * 未读消息数（不含聊天室）
	 */
    public int getUnreadNonChatRoomCount() {
		// Total unread from the SDK minus the unread in chat rooms. For example, 7 unread overall
		// with 3 of them in a chat room gives 4.
		int num = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		int numIgnore = 0;
		Collection<EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations().values();
		for(EMConversation con : conversations){
			if(con.getType() == EMConversation.EMConversationType.ChatRoom){
				numIgnore += con.getUnreadMsgCount();
			}
		}
		return num - numIgnore;
  	}
    
 }
