/*
 * Scroll view that forwards each change of its vertical scroll offset to one optional listener;
 * the horizontal position is dropped.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听竖直滚动位置的ScrollView
 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		this(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// t is the new vertical offset in pixels, passed on unchanged for every scroll change.
			listener.onScrolled(t);
		}
	}

	/**
	 * Replaces any earlier listener; null stops the callbacks.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public interface OnScrollListener {
		/**
		 * 
		 * @param scrollY
		 *            滚动的距离
		 */
		void onScrolled(int scrollY);
	}

	private OnScrollListener listener;
}
