/*
 * Binds comment reminder items to RecyclerView rows. Each row's labels, colors, click targets and
 * work preview are picked from the item's discussion type, its work type and the adapter's mode.
 * Row clicks become small listener objects that read items by their bound position and forward to
 * the one CommentListener given to setListener; with no listener, clicks only do local work. In
 * mode "2" the action text opens a popup from showPopup, whose delete button posts a request and
 * reports success through PopupDeleteCallback. The context is captured in createHolder, and
 * binding and popup code use it afterwards.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RemindMeCommentInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.List;

public class RemindCommentAdapter extends	RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Taken from the parent in createHolder and used for image loading and the popup, so it stays
	 * null until a holder has been created.
	 */
	private Context context;
	/**
	 * The constructor stores the caller's list reference; the click listeners read it by index
	 * when clicked, not when bound.
	 */
	final List<RemindMeCommentInfo.Result> items;  
	/**
	 * Null until setListener is called; each handler checks it before invoking a callback.
	 */
	CommentListener listener;
	/**
	 * Action text depends on whether this equals "2" (delete, otherwise reply); the name labels
	 * depend on whether it equals "1" (the commenter's nickname, otherwise first-person text).
	 */
	private final String mode;
	/**
	 * Sent as the userid parameter of the delete request, and reported by CommentMeClickListener
	 * when the first-person name is clicked.
	 */
	final int myId;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder creates only CommentHolder instances.
		bindHolder((CommentHolder)holder, position);
	}	
	
	public RemindCommentAdapter(List<RemindMeCommentInfo.Result> items, String mode, int myId){
		super();
		this.mode=mode;
		this.items=items;
		this.myId = myId;
	}
	

	public  CommentHolder createHolder(ViewGroup parent,int viewType){
	    // Overwritten on each holder creation; later binds and showPopup use the latest value.
	    context = parent.getContext();
		// attachToRoot is false so RecyclerView can attach the row itself while the parent's
		// layout params still apply.
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_remind_meconmment, parent, false);
		
		return new CommentHolder(itemView);
	}
	

	/**
	 * Reads items.get(position) and sets the row's views. Holders are reused, so each branch sets
	 * visibility, line counts and listeners explicitly. The listeners capture position now but
	 * look up the item when clicked.
	 */
	public void bindHolder(CommentHolder holder,final int position){
		final RemindMeCommentInfo.Result result = items.get(position);
		// Hidden on each bind; this adapter sets nothing else on it.
		holder.followView.setVisibility(View.GONE);
		// Mode "2" makes the action text open the delete popup; any other mode makes it a reply
		// button.
		if("2".equals(mode)){
			holder.actionView.setText(R.string.Delete);
			holder.actionView.setOnClickListener(new CommentDeleteClickListener(this, position));
		}else{
			holder.actionView.setText(R.string.reply);
			holder.actionView.setOnClickListener(new CommentReplyClickListener(this, position));
		}
		
		// The avatar URL is the head CDN prefix joined with the item's reply_head path.
		ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatarView).setSize(2).centerCrop().setUrl(ApiConfig.picCdn.getHead_cdn()+items.get(position).getReply_head()).build();
		ImageLoader2.getInstance().display(context, imageOptions);
		holder.avatarView.setOnClickListener(new CommentReplyUserClickListener(this, position));
		// Discussion type 1 shows the middle label next to the name; any other type hides it. For
		// example, mode "1" with type 1 gives nickname plus replyYou, while mode "2" with type 1
		// gives meReply plus "nickname:".
		if(items.get(position).getDiscuss_type()==1){
			if("1".equals(mode)){
				holder.nameView.setText(items.get(position).getReply_nickname());
				holder.nameView.setTextColor(Color.parseColor("#0090FF"));
				holder.replyLabelView.setVisibility(View.VISIBLE);
				holder.replyLabelView.setText(R.string.replyYou);
				holder.replyLabelView.setTextColor(Color.BLACK);
				holder.nameView.setOnClickListener(new CommentNameClickListener(this, position));
			}else{
				// Outside mode "1", the name slot shows first-person text and the middle label
				// carries the other user's nickname with a colon; that label is the clickable user
				// link.
				holder.nameView.setText(R.string.meReply);
				holder.nameView.setTextColor(Color.BLACK);
				holder.replyLabelView.setVisibility(View.VISIBLE);
				holder.replyLabelView.setText(items.get(position).getReply_nickname()+":");
				holder.replyLabelView.setOnClickListener(new CommentReplyLabelClickListener(this, position));
			}
		}else{
			if("1".equals(mode)){
				holder.replyLabelView.setVisibility(View.GONE);
				holder.nameView.setText(items.get(position).getReply_nickname());
				holder.nameView.setTextColor(Color.parseColor("#0090FF"));
				holder.nameView.setOnClickListener(new CommentReplierNameClickListener(this, position));
				
			}else{
				holder.replyLabelView.setVisibility(View.GONE);
				holder.nameView.setText(R.string.me);
				holder.nameView.setTextColor(Color.BLACK);
				// CommentMeClickListener reports myId rather than the item's reply user id.
				holder.nameView.setOnClickListener(new CommentMeClickListener(this));
			    
			}
		}
		
		// Tapping the comment text starts a reply in every mode, separately from the action view.
		holder.commentView.setOnClickListener(new CommentContentClickListener(this, position));
		holder.commentView.setText(items.get(position).getContent());	
		// The work type picks the preview. "1" shows a cover image with play-way text, "2" is text
		// only, and "3" shows a picture with the title. Any other value sets none of these views
		// or the row click.
		String worktype = items.get(position).getWork_type();
		if(worktype.equals("1")){
			ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder().setType(2).centerCrop().setTarget(holder.imageView).setUrl(ApiConfig.picCdn.getPic_cdn()+items.get(position).getWork_info().get(0).getWork_total_cover()).build();
			ImageLoader2.getInstance().display(context, picOptions);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.contentView.setLines(3);
			holder.contentView.setText(items.get(position).getWork_info().get(0).getWork_total_play_way());
			holder.itemLayout.setOnClickListener(new CommentWorkTitleClickListener(this, result));	
		}else if(worktype.equals("2")){
			holder.imageView.setVisibility(View.GONE);	
			
			List<RemindMeCommentInfo.Result.Work_info> work_info = items.get(position).getWork_info();
			// Null or empty work_info goes to the else branch, which clears title and content so a
			// reused row shows no earlier text.
			if(work_info != null && work_info.size() != 0){
				String title,con;			
				// Values that StringUtils.isEmpty reports as empty are replaced by "", so the
				// title check below compares against a real string.
				if(StringUtils.isEmpty(work_info.get(0).getWork_title())){
					title = "";
				}else{
					title = work_info.get(0).getWork_title();			
				}
				if(StringUtils.isEmpty(work_info.get(0).getWork_description())){
					con = "";
				}else{
					con = work_info.get(0).getWork_description();
				}
				// With no title, the title view is hidden and the content gets 3 lines. With a
				// title, the content drops to 2, so title plus content take 3 lines in both cases.
				if(title.equals("")){
					holder.titleView.setVisibility(View.GONE);	
					holder.contentView.setLines(3);
				}else{
					holder.contentView.setLines(2);
					holder.titleView.setVisibility(View.VISIBLE);	
				}		
				holder.titleView.setText(title);
				holder.contentView.setText(con);
			}else{
				holder.titleView.setVisibility(View.GONE);
				holder.contentView.setLines(3);
				holder.titleView.setText("");
				holder.contentView.setText("");
			}
			// Set for every row with work type "2", whether or not work_info was present.
			holder.itemLayout.setOnClickListener(new CommentWorkClickListener(this, result));
		}else if(worktype.equals("3")){
			ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder().setType(2).centerCrop().setTarget(holder.imageView).setUrl(ApiConfig.picCdn.getPic_cdn()+items.get(position).getWork_info().get(0).getWork_pic()).build();
			ImageLoader2.getInstance().display(context, picOptions);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			holder.contentView.setLines(3);
			holder.contentView.setText(items.get(position).getWork_info().get(0).getWork_title());
			holder.itemLayout.setOnClickListener(new CommentWorkPicClickListener(this, result, position));
		}
		
		// ctime is passed to StringUtils.formatTime as milliseconds.
		long milliSeconds = items.get(position).ctime;
		holder.timeView.setText(StringUtils.formatTime(milliSeconds));
	}

	/**
	 * Builds a full-screen delete popup and returns it; showing it is left to the caller's
	 * listener through onPopupShow. Only the delete button's listener carries discussId and the
	 * row position.
	 */
	final PopupWindow showPopup(int discussId, int position) {
		View menuView = ViewInflater.inflate(R.layout.item_popupwindows);
		((RelativeLayout)menuView.findViewById(R.id.parent)).getBackground().setAlpha(150);
		// The camera row of the shared popup layout is hidden, and the one remaining button is
		// relabeled Delete.
		menuView.findViewById(R.id.ll_popuWindow_camera).setVisibility(View.GONE);
		PopupWindow popupWindow = new PopupWindow(context);
		Button btn_pup_camera = (Button) menuView.findViewById(R.id.item_popupwindows_Photo);
		btn_pup_camera.setText(R.string.Delete);
		Button btn_pup_cancel = (Button) menuView.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the backdrop dismisses the popup just like cancel does; PopupMenuClickListener
		// tells the three apart by view id.
		menuView.findViewById(R.id.parent).setOnClickListener(new PopupMenuClickListener(popupWindow));
		btn_pup_camera.setOnClickListener(new PopupMenuClickListener(popupWindow,discussId,position));
		btn_pup_cancel.setOnClickListener(new PopupMenuClickListener(popupWindow));
		// Size, focus, background and content view are set after the listeners are attached.
		configurePopup(popupWindow,menuView);

		return popupWindow;
	}
	
	/**
	 * One class serves all three popup views. Only the delete button's instance gets discussId and
	 * the row position, which PopupDeleteCallback later reads through its type field.
	 */
	final class PopupMenuClickListener implements View.OnClickListener {
		// Outer adapter, reached by the delete callback
		final RemindCommentAdapter adapter = RemindCommentAdapter.this;
		/**
		 * Dismissed on cancel, on a backdrop tap, or by PopupDeleteCallback after a successful
		 * delete.
		 */
		PopupWindow window;
		private int discussId;
		public PopupMenuClickListener(PopupWindow window) {
			this.window = window;
		}

		/**
		 * Row position handed over by showPopup and reported to onDeleteSuccess; it stays 0 for
		 * the cancel and backdrop instances.
		 */
		int type;
		public PopupMenuClickListener(PopupWindow window, int discussId, int type) {
			this.window = window;
			this.discussId = discussId;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Delete posts userid, the delete operate type and discussId to USER_OPERATE_URL. The
			// popup stays open until PopupDeleteCallback's onSuccess dismisses it.
			if (v.getId() == R.id.item_popupwindows_Photo) {
				HttpClient.post()
				.url(ApiConfig.USER_OPERATE_URL)
				.addParam("userid", String.valueOf(myId))
				.addParam(AppConstants.PARAM_OPERATE_TYPE, String.valueOf(AppConstants.OPERATE_TYPE_DELETE))
				.addParam(AppConstants.PARAM_DISCUSS_ID, String.valueOf(discussId))
				.build()
				.execute(new PopupDeleteCallback(this,context));
				
			} else if (v.getId() == R.id.item_popupwindows_cancel) {
				window.dismiss();
			} else if (v.getId() == R.id.parent) {
				window.dismiss();
			}
		}

	}
	/**
	 * Makes the window fill the screen and take focus, allows outside touches, gives it a
	 * BitmapDrawable background, and finally sets the content view.
	 */
	protected void configurePopup(PopupWindow popupWindow,View view)
	{
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public void setListener(CommentListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Finds the row's views by id once per holder, so bindHolder does no lookups on each bind.
	 */
	public class  CommentHolder extends RecyclerView.ViewHolder{
		public ImageView avatarView;
		public TextView nameView;
		public TextView replyLabelView;
		public  TextView commentView;
		public ImageView imageView;
		public TextView titleView;
		public TextView contentView;
		public TextView actionView;
		public TextView followView;
		public RelativeLayout notifyLayout;
		public TextView timeView;
		public TextView explainView;
		public TextView rightView;
		public LinearLayout itemLayout;
		
		
		public CommentHolder(View itemView) 
		{
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(R.id.iv_header);
			nameView = (TextView) itemView.findViewById(R.id.left_text);
			imageView = (ImageView) itemView.findViewById(R.id.remind_img_left);
			titleView = (TextView) itemView.findViewById(R.id.remind_nov_title);
			contentView = (TextView) itemView.findViewById(R.id.remind_nov_content);
			replyLabelView = (TextView) itemView.findViewById(R.id.middle_txt);
			rightView = (TextView) itemView.findViewById(R.id.right_txt);
			timeView = (TextView) itemView.findViewById(R.id.beloow_cTime);	
			followView = (TextView) itemView.findViewById(R.id.foloow_me);
			explainView = (TextView) itemView.findViewById(R.id.remind_explane);
			// The Delete or reply action text lives in the view with id time_show_right.
			actionView = (TextView) itemView.findViewById(R.id.time_show_right);
			notifyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_remind_notify);
			commentView =(TextView) itemView.findViewById(R.id.comment_content);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.itemview);
		}
	}
	
	/**
	 * onWorkPicClick serves both text-only rows (flag 1, empty picture) and picture rows (flag 2).
	 * onWorkTitleClick serves work type "1", and onDeleteSuccess receives the row position of the
	 * deleted comment.
	 */
	public interface CommentListener {
		void onUserClick(int userid);
		void onReplyClick(int id, int workId, int discuss_type, int assistId);
		void onWorkTitleClick(int workId);
		void onWorkPicClick(int type, int workType, int flag, String pic);
		void onDeleteSuccess(int i);
		void onPopupShow(PopupWindow window);
	}
}
