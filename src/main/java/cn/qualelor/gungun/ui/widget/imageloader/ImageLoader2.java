/*
 * Single process-wide instance that passes each display request to one GlideImageLoader through
 * load2.
 */
package cn.qualelor.gungun.ui.widget.imageloader;

import android.content.Context;

/**
 * 图片加载入口，交给 GlideImageLoader
 */
public class ImageLoader2 {
	private static final ImageLoader2 INSTANCE = new ImageLoader2();
	private final ImageLoader loader = new GlideImageLoader();

	public static ImageLoader2 getInstance() {
		return INSTANCE;
	}

	public void display(Context context, ImageOptions options) {
		loader.load2(context, options);
	}
}
