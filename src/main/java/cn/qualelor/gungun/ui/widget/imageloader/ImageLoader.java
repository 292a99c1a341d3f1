/*
 * Abstract loader that implementations fill in to load images described by ImageOptions.
 */
package cn.qualelor.gungun.ui.widget.imageloader;

import android.content.Context;

/**
 * 图片加载
 *
 */
public abstract class ImageLoader {

	public abstract void load2(Context context,ImageOptions options);
}
