/*
 * Pages through a list of photo paths in a ViewPager, creating one PhotoView per page as it is
 * needed. Each path is first tried as a local file and otherwise handed to ImageLoader2 as a URL.
 * The view built in instantiateItem is also the page key, which isViewFromObject and destroyItem
 * rely on.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.ui.fragment.publish.album.PhotoView;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> paths;
	/**
	 * Package-private, so classes in this package can read it; set through setOnPhotoTapListener.
	 */
	OnPhotoTapListener pageTapListener;

	public PhotoPagerAdapter(Context context,ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page object returned by instantiateItem is the view itself, so identity is the whole
		// test.
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView tapimage = new PhotoView(context);
		File file = new File(paths.get(position));
		// An existing local path loads from disk; a web address fails exists() and takes the URL
		// branch.
		if (file.exists()) {
			ImageOptions options1=new ImageOptions.ImageOptionsBuilder()
					.setFile(file)
					.setTarget(tapimage)
					.build();
			ImageLoader2.getInstance().display(context,options1);
		} else {
			ImageOptions options2=new ImageOptions.ImageOptionsBuilder()
					.setUrl(paths.get(position))
					.setTarget(tapimage)
					.build();
			ImageLoader2.getInstance().display(context,options2);
		}
		tapimage.setOnViewTapListener(new PhotoTapAdapter(this));
		// The page is added to the container before it is returned, as PagerAdapter expects.
		container.addView(tapimage);
		return tapimage;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * 单击图片监听器
	 *
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View v, float x,float y);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.pageTapListener = listener;
	}
}
