/*
 * Binds an ImgRankInfo to a ranking row. The row shows a rank badge for the first twenty
 * positions, title, number, hot count, a flow of tappable tags and a three-column picture grid.
 * createView finds the views and sets the grid's layout and spacing once, and bindData fills them
 * for each row and attaches new click listeners. Row and tag taps go through ImgRankClickListener
 * and ImgRankTagClickListener, which read parentFragment and act only when it is an
 * ImgRankFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.ImgRankInfo;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.adapter.ImageRankAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.view.FlowLayout;

public class ImgRankHolder extends ViewHolder {

	private ImageView iconView;
	private TextView titleView;
	private TextView numberView;
	private RelativeLayout tagContainer;
	private TextView hotView;
	private RecyclerView picRecycler;
	private RelativeLayout itemLayout;
	/**
	 * Badge images indexed by list position: position 0 gets icon_top_1 and position 19 gets
	 * icon_top_20.
	 */
	private static final int[] RANK_ICONS = new int[] { R.mipmap.icon_top_1, R.mipmap.icon_top_2,
			R.mipmap.icon_top_3, R.mipmap.icon_top_4, R.mipmap.icon_top_5, R.mipmap.icon_top_6,
			R.mipmap.icon_top_7, R.mipmap.icon_top_8, R.mipmap.icon_top_9, R.mipmap.icon_top_10,
			R.mipmap.icon_top_11, R.mipmap.icon_top_12, R.mipmap.icon_top_13, R.mipmap.icon_top_14,
			R.mipmap.icon_top_15, R.mipmap.icon_top_16, R.mipmap.icon_top_17, R.mipmap.icon_top_18,
			R.mipmap.icon_top_19, R.mipmap.icon_top_20, };

	public static int rankIndex = 0;
	private FlowLayout tagFlowLayout;
	/**
	 * Package-private because both click listeners in this package read it to decide where to
	 * start the next fragment.
	 */
	final BaseFragment parentFragment;

	public ImgRankHolder(BaseFragment parentFragment) {

		this.parentFragment = parentFragment;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void bindData() {

		ImgRankInfo info = (ImgRankInfo) getData();
		int position = getPosition();
		// Rows from position 20 on show no badge, which keeps the array index inside
		// its 20 entries.
		if (position < 20) {
			iconView.setImageResource(RANK_ICONS[position]);
		} else {
			// Clearing the drawable keeps a reused view at position 25 from still showing a badge
			// it got at an earlier position.
			iconView.setImageDrawable(null);
		}
		titleView.setText(info.getTitle());
		numberView.setText(info.getNumber());
		// The leading space is part of the shown text, so a hot value of 120 displays as " 120".
		String hotStr = " " + info.hot;
		hotView.setText(hotStr);
		// A fresh FlowLayout is built on every bind and the container is emptied first, so tags
		// from the previous bind do not pile up.
		tagFlowLayout = new FlowLayout(context);
		tagContainer.removeAllViews();
		tagFlowLayout.removeAllViews();
		for (int i = 0; i < info.getTag().size(); i++) {
			TextView theTag = (TextView) ViewInflater
					.inflate(R.layout.item_subscribe_labtxt)
					.findViewById(R.id.lableText);
			theTag.setMaxLines(1);
			theTag.setText(info.getTag().get(i).getTag_name());
			// Each listener keeps its own index i, so a tap opens the id of that tag.
			theTag.setOnClickListener(new ImgRankTagClickListener(this, info, i));
			tagFlowLayout.addView(theTag);
		}
		tagContainer.addView(tagFlowLayout);
		// A new adapter is set on every bind over this entry's pictures, while the layout manager
		// and spacing from createView stay in place.
		picRecycler.setAdapter(new ImageRankAdapter(info.getPic(), parentFragment));
		itemLayout.setOnClickListener(new ImgRankClickListener(this, info));
	}

	@Override
	public View createView() {

		View view = ViewInflater.inflate(R.layout.item_ibitwening_rank);
		itemLayout = (RelativeLayout) view.findViewById(R.id.rl_img_rank);
		iconView = (ImageView) view.findViewById(R.id.rank_icon);
		titleView = (TextView) view.findViewById(R.id.img_rank_title);
		numberView = (TextView) view.findViewById(R.id.fan_tan_num);
		tagContainer = (RelativeLayout) view.findViewById(R.id.rl_lables);
		hotView = (TextView) view.findViewById(R.id.hot_num);
		picRecycler = (RecyclerView) view.findViewById(R.id.rv_imgRank);
		// The decoration is added once here, because adding it in bindData would stack another
		// spacing on every bind.
		picRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		picRecycler.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(15), ViewInflater
				.dpToPx(15)));
		return view;
	}

}
