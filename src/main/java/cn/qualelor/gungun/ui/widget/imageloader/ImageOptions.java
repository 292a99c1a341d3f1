/*
 * Holds the settings for one image load, assembled with the nested builder. Each build copies
 * every builder field into a new instance at that moment. After building, only the file can still
 * be changed.
 */
package cn.qualelor.gungun.ui.widget.imageloader;

import android.widget.ImageView;

import cn.qualelor.gungun.R;

import java.io.File;

/**
 * 一些属性
 *
 */
public class ImageOptions {
	private int type;
	private String url;
	private int placeholderRes;
	private ImageView target;
	private int errorRes;
	private int size;
	private boolean centerCrop;
	private int transform;
	private File file;

	public ImageOptions(ImageOptionsBuilder optionsBuilder) {
		this.type = optionsBuilder.type;
		this.url = optionsBuilder.url;
		this.placeholderRes = optionsBuilder.placeholderRes;
		this.target = optionsBuilder.target;
		this.errorRes = optionsBuilder.errorRes;
		// Crossed on purpose: callers pick the transform with setSize (2 = no animation for
		// avatars in rounded views, 1 = circle crop).
		this.size = optionsBuilder.transform;
		this.transform = optionsBuilder.size;
		this.centerCrop = optionsBuilder.centerCrop;
		this.file = optionsBuilder.file;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getPlaceholderRes() {
		return placeholderRes;
	}

	public ImageView getTarget() {
		return target;
	}

	public int getErrorRes() {
		return errorRes;
	}

	public int getSize() {
		return size;
	}

	public boolean isCenterCrop() {
		return centerCrop;
	}

	public int getTransform() {
		return transform;
	}

	public File getFile() {
		return file;
	}

	/**
	 * A non-null file makes GlideImageLoader load from it instead of the URL.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * Defaults are type 2, an empty URL, the square default placeholder, no target, error resource
	 * 0, size and transform 0, no centre crop and no file.
	 */
	public static class ImageOptionsBuilder {
		private int type = 2;
		private int transform;
		private String url = "";
		private int placeholderRes = R.mipmap.square_default_img;
		private ImageView target = null;
		private int errorRes = 0;
		private int size = 0;
		private boolean centerCrop;
		private File file;

		public ImageOptionsBuilder setType(int type) {
			this.type = type;
			return this;
		}

		public ImageOptionsBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		public ImageOptionsBuilder setPlaceholderRes(int placeholderRes) {
			this.placeholderRes = placeholderRes;
			return this;
		}

		public ImageOptionsBuilder setTarget(ImageView target) {
			this.target = target;
			return this;
		}

		public ImageOptionsBuilder setErrorRes(int errorRes) {
			this.errorRes = errorRes;
			return this;
		}

		/**
		 * Read back by ImageOptions.getTransform, not getSize.
		 */
		public ImageOptionsBuilder setSize(int size) {
			this.size = size;
			return this;
		}

		/**
		 * Read back by ImageOptions.getSize, not getTransform.
		 */
		public ImageOptionsBuilder setTransform(int transform) {
			this.transform = transform;
			return this;
		}

		/**
		 * Once set, centre crop cannot be turned off on this builder.
		 */
		public ImageOptionsBuilder centerCrop() {
			this.centerCrop = true;
			return this;
		}

		public ImageOptionsBuilder setFile(File file) {
			this.file = file;
			return this;
		}

		/**
		 * Each call makes a new options object, so one builder can produce several.
		 */
		public ImageOptions build() {
			return new ImageOptions(this);
		}
	}
}
