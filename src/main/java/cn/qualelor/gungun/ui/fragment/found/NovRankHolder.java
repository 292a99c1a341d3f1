/*
 * Binds a NovRankInfo to a ranking row. The row shows a rank badge for the first twenty positions,
 * title, number, hot count, play way, a cover image and a flow of tappable tags. createView only
 * finds the views, and bindData fills them on each bind, loads the cover and attaches new
 * listeners. Row taps go to NovRankClickListener, which always starts the work list, while tag
 * taps go to NovRankTagClickListener, which acts only under a NovRankFragment.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

public class NovRankHolder extends ViewHolder {

	private ImageView iconView;
	private TextView titleView;
	private TextView numberView;
	private RelativeLayout tagContainer;
	private TextView hotView;
	private TextView playWayView;
	private FlowLayout tagFlowLayout;
	private ImageView coverView;
	private FrameLayout itemLayout;
	/**
	 * Package-private so both click listeners in this package can start fragments from it.
	 */
	final BaseFragment parentFragment;

	public NovRankHolder(BaseFragment fragment) {

		this.parentFragment = fragment;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void bindData() {

		// Rebuilt on every bind. Position 0 maps to icon_top_1 and position 19 to icon_top_20.
		int[] RANK_ICONS = new int[] { R.mipmap.icon_top_1, R.mipmap.icon_top_2, R.mipmap.icon_top_3,
				R.mipmap.icon_top_4, R.mipmap.icon_top_5, R.mipmap.icon_top_6, R.mipmap.icon_top_7,
				R.mipmap.icon_top_8, R.mipmap.icon_top_9, R.mipmap.icon_top_10, R.mipmap.icon_top_11,
				R.mipmap.icon_top_12, R.mipmap.icon_top_13, R.mipmap.icon_top_14, R.mipmap.icon_top_15,
				R.mipmap.icon_top_16, R.mipmap.icon_top_17, R.mipmap.icon_top_18, R.mipmap.icon_top_19,
				R.mipmap.icon_top_20, };
		NovRankInfo info = (NovRankInfo) getData();
		int position = getPosition();
		// Rows from position 20 on show no badge, which keeps the index inside the
		// array.
		if (position < 20) {
			iconView.setImageResource(RANK_ICONS[position]);
		} else {
			// Clearing the drawable keeps a reused view past position 19 from showing a badge it
			// got at an earlier position.
			iconView.setImageDrawable(null);
		}
		titleView.setText(info.getTitle());
		numberView.setText(info.getNumber());
		// When StringUtils.isEmpty reports the hot value empty, "0" is shown instead. A space is
		// then prefixed, so "57" displays as " 57".
		String hot = StringUtils.isEmpty(info.getHot()) ? "0" : info.getHot();
		String play_way = " " + hot;
		hotView.setText(play_way);
		playWayView.setText(info.getPlay_way());
		// Error and placeholder resources are both 0. The URL is the CDN prefix from
		// ApiConfig.picCdn joined directly to the cover path, with no separator added.
		ImageOptions cover_option = new ImageOptions.ImageOptionsBuilder().setErrorRes(0)
				.setPlaceholderRes(0).setUrl(ApiConfig.picCdn.getPic_cdn() + info.getCover()).setTarget(coverView).build();
		ImageLoader2.getInstance().display(context, cover_option);
		// A fresh FlowLayout per bind and an emptied container keep tags from the previous bind
		// from piling up.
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
			theTag.setOnClickListener(new NovRankTagClickListener(this, info, i));
			tagFlowLayout.addView(theTag);
		}
		tagContainer.addView(tagFlowLayout);
		itemLayout.setOnClickListener(new NovRankClickListener(this, info));
	}

	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.item_nov_rank);
		iconView = (ImageView) view.findViewById(R.id.rank_icon);
		titleView = (TextView) view.findViewById(R.id.img_rank_title);
		// The tappable row here is a FrameLayout, so the cast must match the layout's root type
		// for fl_novlayout.
		itemLayout = (FrameLayout) view.findViewById(R.id.fl_novlayout);
		numberView = (TextView) view.findViewById(R.id.fan_tan_num);
		tagContainer = (RelativeLayout) view.findViewById(R.id.rl_lables);
		hotView = (TextView) view.findViewById(R.id.hot_num);
		playWayView = (TextView) view.findViewById(R.id.nov_rank_playWay);
		coverView = (ImageView) view.findViewById(R.id.item_nov_img);
		return view;
	}

}
