/*
 * Loads an image with Glide from the options' file, or from its URL when no file is set. It then
 * applies the transform and centre-crop options and shows the placeholder until the target view
 * gets the image.
 */
package cn.qualelor.gungun.ui.widget.imageloader;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 基于glide图片加载库
 *
 */
public class GlideImageLoader extends ImageLoader {
	@Override
	public void load2(Context context,ImageOptions options) {
		if (options == null) {
			throw new NullPointerException("ImageLoader is empty!");
		}
		if (context == null) {
			System.out.println("context is empty!");
			return;
		}
		DrawableRequestBuilder drawableRequestBuilder;

		if (options.getFile() != null) {
			drawableRequestBuilder = Glide.with(context).load(options.getFile());
		} else {
			drawableRequestBuilder = Glide.with(context).load(options.getUrl());
		}
		// getTransform carries the builder's setSize value: 1 crops to a circle, 2 disables
		// animation, and other values add nothing.
		switch (options.getTransform()) {
			case 1:
				drawableRequestBuilder.bitmapTransform(new CropCircleTransformation(context));
				break;
			case 2:
				drawableRequestBuilder.dontAnimate();
				break;
		}
		if (options.isCenterCrop()) {
			drawableRequestBuilder.centerCrop();
		}

		drawableRequestBuilder.placeholder(options.getPlaceholderRes()).into(options.getTarget());
	}
}
