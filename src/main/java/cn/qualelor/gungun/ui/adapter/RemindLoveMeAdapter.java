/*
 * Binds RemindLoveMeInfo results to RecyclerView rows. Each row shows an avatar and name, a fixed
 * middle label, a work-kind label, an optional work picture, a title, a description and the
 * formatted time. Avatar, name and row clicks become listener objects that read items by the bound
 * position and forward to the LoveMeListener given to setListener; without one, clicks do nothing.
 * The context is captured in createHolder and used for image loading during binding.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RemindLoveMeInfo;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.util.StringUtils;

import java.util.List;

public class RemindLoveMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Captured from the parent in createHolder and needed by ImageLoader2 during binding; it is
	 * null until a holder exists.
	 */
	private Context context;
	/**
	 * Read by index by the click listeners when clicked, so they see whatever item is at that
	 * index at that time.
	 */
	List<RemindLoveMeInfo.Result> items;  
	LoveMeListener listener;
	
	public RemindLoveMeAdapter(List<RemindLoveMeInfo.Result> items) {
		super();
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder creates only LoveMeHolder instances.
		bindHolder((LoveMeHolder)holder, position);
	}
	
	public  LoveMeHolder createHolder(ViewGroup parent,int viewType){
	    context = parent.getContext();
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_remind_request, parent, false);
		
		return new LoveMeHolder(itemView);
	}
	
	public void bindHolder(LoveMeHolder holder,final int position){
		ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatarView).setSize(2).centerCrop().setUrl(ApiConfig.picCdn.getHead_cdn()+items.get(position).getHead()).build();
		ImageLoader2.getInstance().display(context, imageOptions);
		holder.avatarView.setOnClickListener(new LoveMeUserClickListener(this, position));
		
		// An empty picture path hides the image and gives the row LoveMeWorkClickListener (flag
		// 1). Otherwise the image loads from the pic CDN and LoveMePicClickListener (flag 2)
		// handles the row click.
		String pic = items.get(position).getWork_pic();
		if(pic.equals("")){
			holder.imageView.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(new LoveMeWorkClickListener(this, position));
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.imageView).setType(2).centerCrop().setUrl(ApiConfig.picCdn.getPic_cdn()+items.get(position).getWork_pic()).build();
			ImageLoader2.getInstance().display(context, picOptions);
			holder.itemView.setOnClickListener(new LoveMePicClickListener(this, position));
		}
		
		// Cleared on each bind, so a reused row keeps no earlier text here.
		holder.explainView.setText("");
		holder.nameView.setOnClickListener(new LoveMeNameClickListener(this, position));
		holder.nameView.setText(items.get(position).getUsername());
		holder.nameView.setTextColor(Color.parseColor("#0090FF"));
		holder.middleView.setVisibility(View.VISIBLE);
		holder.middleView.setText(" 喜欢了你的");
		holder.middleView.setTextColor(Color.BLACK);	
		
		holder.rightView.setVisibility(View.VISIBLE);
		String worktype = items.get(position).getWork_type();	
		// Work type "1" gets the work_nov label; every other value gets the inbetweening label.
		if(worktype.equals("1")){
			holder.rightView.setText(R.string.work_nov);
		}else{
			holder.rightView.setText(R.string.inbetweening);
		}
		String title,con;
		
		// Values that StringUtils.isEmpty reports as empty become "", so the title check below
		// compares against a real string.
		if(StringUtils.isEmpty(items.get(position).getWork_title())){
			title = "";
		}else{
			title = items.get(position).getWork_title();			
		}
		if(StringUtils.isEmpty(items.get(position).getWork_description())){
			con = "";
		}else{
			con = items.get(position).getWork_description();
		}
		// With no title, the title is hidden and the content gets 3 lines; with a title, the
		// content gets 2, so both cases take 3 lines.
		if(title.equals("")){
			holder.titleView.setVisibility(View.GONE);	
			holder.contentView.setLines(3);
		}else{
			holder.contentView.setLines(2);
			holder.titleView.setVisibility(View.VISIBLE);
		}			
		holder.titleView.setText(title);
		holder.contentView.setText(con);					

		// Both side time views are hidden, and only the lower time view shows the formatted ctime.
		holder.timeLeftView.setVisibility(View.GONE);
		holder.timeRightView.setVisibility(View.GONE);
		holder.timeView.setVisibility(View.VISIBLE);
		
		long milliSeconds = items.get(position).getCtime();
		holder.timeView.setText(StringUtils.formatTime(milliSeconds));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public void setListener(LoveMeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Finds each row view by id once per holder, so binding does no lookups.
	 */
	public class  LoveMeHolder extends RecyclerView.ViewHolder{
		
		public ImageView avatarView;
		public TextView nameView;
		public TextView timeLeftView;
		public TextView timeRightView;
		public TextView timeView;
		public ImageView imageView;
		public TextView contentView;
		public TextView titleView;
		public TextView explainView;
		public TextView rightView;
		public TextView middleView;
		public LinearLayout rootLayout;
		
		public LoveMeHolder(View itemView) 
		{
			super(itemView);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.item);
			avatarView = (ImageView) itemView.findViewById(R.id.iv_header);
			nameView = (TextView) itemView.findViewById(R.id.left_text);
			timeLeftView = (TextView) itemView.findViewById(R.id.beloow_txt_lf);
			timeRightView = (TextView) itemView.findViewById(R.id.time_show_right);
			imageView = (ImageView) itemView.findViewById(R.id.remind_img_left);
			titleView = (TextView) itemView.findViewById(R.id.remind_nov_title);
			contentView = (TextView) itemView.findViewById(R.id.remind_nov_content);
			explainView = (TextView) itemView.findViewById(R.id.remind_explane);
			middleView = (TextView) itemView.findViewById(R.id.middle_txt);
			rightView = (TextView) itemView.findViewById(R.id.right_txt);
			timeView = (TextView) itemView.findViewById(R.id.beloow_cTime);
		}
	}
	
	/**
	 * onWorkClick receives 0, the work id, flag 1 for rows without a picture or 2 for rows with
	 * one, and the picture path.
	 */
	public interface LoveMeListener {
		void onUserClick(int userid);
		void onWorkClick(int type, int workType, int flag, String pic);
	}
	
	
}
