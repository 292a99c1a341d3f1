/*
 * Card for a recommended collection: cover, title, description, clickable tag chips, a type icon
 * and a count. createView finds the views once. bindData fills them from a CollrecommendInfo,
 * attaches a TagClickListener to each tag and a RecommendClickListener to the card. Both listeners
 * reach the host through the owner field.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.CollrecommendInfo;
import cn.qualelor.gungun.bean.TagAppArr;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class RecommendHolder extends ViewHolder {

	/**
	 * Host fragment read by TagClickListener and RecommendClickListener, which act only when it is
	 * a FoundFragment.
	 */
	BaseFragment owner;
	
	private ImageView coverView;
	
	private TextView descView;
	
	private TextView titleView;
	
	private RelativeLayout tagContainer;
	
	private LinearLayout itemContainer;
	
	private ImageView typeIcon;
	
	private TextView countView;
	
	public RecommendHolder(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void bindData() {
		final CollrecommendInfo info = (CollrecommendInfo) getData();
		// The cover URL joins the picture CDN prefix with the cover path, and the placeholder
		// shows until the image loads.
		ImageOptions iconOptions = new ImageOptions.ImageOptionsBuilder()
				.setPlaceholderRes(R.mipmap.rectange_defaule_img)
				.setSize(2).setUrl(ApiConfig.picCdn.getPic_cdn() + info.getCover())
				.setTarget(coverView).build();
		ImageLoader2.getInstance().display(context, iconOptions);
		descView.setText(info.getDesc());
		titleView.setText(info.getTitle());
		
		final List<TagAppArr> tag_app_arr = info.getTag_app_arr();
		// Old chips are removed first so that rebinding does not stack another FlowLayout.
		tagContainer.removeAllViews();
		FlowLayout flowLayout = new FlowLayout(context);
		for (int i=0; i<tag_app_arr.size(); i++) {
			View view = ViewInflater.inflate(R.layout.blue_lab_textview);
			TextView tagView = (TextView) view.findViewById(R.id.gunLv_lable);
			// Each tag keeps the whole list and its own index, which TagClickListener looks up on
			// tap.
			tagView.setOnClickListener(new TagClickListener(this, tag_app_arr, i));
			tagView.setText(tag_app_arr.get(i).getTag_name());
			flowLayout.addView(tagView);
		}
		tagContainer.addView(flowLayout);
		
		itemContainer.setOnClickListener(new RecommendClickListener(this, info));
	    int work_type = info.work_type;
	    // work_type 1 shows the corpus icon and 2 the gallery icon; any other value leaves the
	    // icon from the previous bind.
	    if(work_type==1){
	        typeIcon.setImageResource(R.mipmap.icon_the_corpus);
	    }
	    else if(work_type==2)
	    {
	        typeIcon.setImageResource(R.mipmap.icon_gallery);
	    }
		countView.setText(info.getCount());
	}
	
	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.item_lv_gunll_recommend);
		coverView = (ImageView) view.findViewById(R.id.gunLv_img);
		descView = (TextView) view.findViewById(R.id.gunLv_desc);
		titleView = (TextView) view.findViewById(R.id.gunLv_title);
		tagContainer = (RelativeLayout) view.findViewById(R.id.rl_found_lables);
		itemContainer = (LinearLayout) view.findViewById(R.id.itemView);
		typeIcon = (ImageView) view.findViewById(R.id.iv_type);
		countView = (TextView) view.findViewById(R.id.iv_num);
		return view;
	}
}
