/*
 * Shows a list of BannerInfo as a FlyBanner carousel. createView inflates the layout and finds the
 * banner. bindData needs that banner: it copies each item's thumb into imageUrls in order, then
 * attaches a BannerClickListener over the same list, so a tapped position maps back to its
 * BannerInfo.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.BannerInfo;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.view.FlyBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerFragment extends ViewHolder {

	private List<String> imageUrls;
	/**
	 * Assigned only in createView, so bindData depends on createView having run.
	 */
	private FlyBanner banner;
	final FoundFragment owner;
	
	public BannerFragment(FoundFragment owner) {
		this.owner = owner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void bindData() {
		List<BannerInfo> bannerInfos = (List<BannerInfo>)getData();
		// imageUrls is created once and cleared on later binds, so its order matches the current
		// data list.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		} else {
			imageUrls.clear();
		}
		for (int i=0; i<bannerInfos.size(); i++) {
			imageUrls.add(bannerInfos.get(i).getThumb());
		}
		banner.setImagesUrl(imageUrls);
		banner.setOnItemClickListener(new BannerClickListener(this, bannerInfos));
	}

	@Override
	protected void init() {
		
	}

	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.fly_banner);
		banner = (FlyBanner) view.findViewById(R.id.banner);
		return view;
	}
}
