/*
 * Binds a FlowerRollInfo to a card with a title, a description and a two-column grid of tags.
 * createView must run before bindData, because it finds the views and creates displayTags together
 * with the TagAdapter that shares that list. bindData then refills that list in place and notifies
 * the adapter.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.FlowerRollInfo;
import cn.qualelor.gungun.bean.TagInfo;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.adapter.TagAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FlowerRollHolder extends ViewHolder {

	private TextView titleView;
	private TextView descView;
	FlowerRollInfo rollInfo;
	private RecyclerView recyclerView;
	private List<TagInfo> tagList;
	/**
	 * Backing list held by the adapter built in createView. bindData changes its contents instead
	 * of replacing it, so the adapter keeps seeing the same list.
	 */
	private List<TagInfo> displayTags;
	private TagAdapter adapter;

	public FlowerRollHolder(BaseFragment parent) {

		super(parent);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void bindData() {

		rollInfo = (FlowerRollInfo) getData();
		titleView.setText(rollInfo.getTag_app_name());
		descView.setText(rollInfo.getTag_app_desc());
		tagList = rollInfo.getTag_info();
		// Null or empty tag lists skip the refresh, so a reused card keeps the tags from its
		// previous bind.
		if (tagList != null && tagList.size() != 0) {
			displayTags.clear();
			displayTags.addAll(tagList);
			adapter.notifyDataSetChanged();
		}
		titleView.setOnClickListener(new AppTagClickListener(this));
	}

	@Override
	public View createView() {

		View contentView = ViewInflater.inflate(R.layout.found_fancy_roll_lable);
		titleView = (TextView) contentView.findViewById(R.id.fansTitle);
		descView = (TextView) contentView.findViewById(R.id.edit_recommend);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_fancyRollHlv);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(0), ViewInflater
				.dpToPx(20)));
		// Two columns, so the tags fill the grid in rows of two.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		displayTags = new ArrayList<>();
		adapter = new TagAdapter(displayTags, this.fragment);
		recyclerView.setAdapter(adapter);
		return contentView;
	}

}
