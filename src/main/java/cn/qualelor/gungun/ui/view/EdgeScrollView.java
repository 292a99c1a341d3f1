/*
 * Scroll view that reports when it sits at the top edge and sorts vertical movement into up or
 * down for subclasses. atTop is updated from over-scroll callbacks, or on API levels below 9 from
 * scroll changes. Each update calls notifyEdge, which tells the optional listener only when atTop
 * is true.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public abstract class EdgeScrollView extends ScrollView {
	/**
	 * 是否滑到顶部的监听接口
	 * */
	public interface OnEdgeListener {
		/**
		 * 滑到顶部
		 * */
		abstract void onReachTop();
	}
	/**
	 * 是否在顶部
	 * */
	private boolean atTop = true;
	/**
	 * 上次的竖直滚动位置
	 * */
	private int lastScrollY;
	/**
	 * 滑动监听
	 */
	private OnEdgeListener edgeListener;
	
	public EdgeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScanScrollChangedListener(OnEdgeListener onEdgeListener){
		this.edgeListener = onEdgeListener;
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// At offset 0, atTop takes the value of clampedY, so it becomes true only when the scroll
		// was held against the edge.
		if (0==scrollY) {// 如果Y轴滚动偏移为0确定滚动到了顶部
			atTop = clampedY;
		} else {
			atTop = false;
		}
		notifyEdge();
	}

	/**
	 * 滚动的回调
	 * 
	 * @param l
	 *            l为当前水平scrollView滚动条到顶部的距离，单位：像素px
	 * @param t
	 *            t为当前竖直scrollView滚动条到顶部的距离，单位：像素px
	 * @param oldl
	 *            ol为原来水平方向的位置
	 * @param oldt
	 *            ot为原来竖直方向的位置
	 * */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int threshold = 15;
		// lastScrollY is updated on every callback, so the 15 px test compares against the
		// previous callback, not the start of the gesture: three steps of 10 px trigger no
		// direction hook, while one step from 100 to 120 calls onScrollDown.
		boolean cross = Math.abs(t - lastScrollY) > threshold;// 是否滑动距离超过早前设定的临界点
		if (cross) {// 如果滑过了临界点 下滑
			if (t > lastScrollY) {
				onScrollDown();
			} else {
				// 判断滑动方向
				onScrollUp();
			}
		}
		lastScrollY = t;
		
		// 由于系统不支持ScrollView的OnOverScroll等，因此，使用变量的方法解决。
		// 版本检测
		if (android.os.Build.VERSION.SDK_INT < 9) {
			//滑到顶部
			if (getScrollY() == 0) {
				atTop = true;
			}
			//滑到底部
			else if (getScrollY() + getHeight() - getPaddingTop()
					- getPaddingBottom() == getChildAt(0).getHeight()) {
				atTop = false;
			}
			//中间
			else {
				atTop = false;
			}
			notifyEdge();
		}
	}
	
	/**
	 * 向上滚动
	 * */
	public abstract void onScrollUp();
	/**
	 * 向下滚动
	 * */
	public abstract void onScrollDown();
	private void notifyEdge() {
		if (atTop) {
			if (edgeListener != null) {
				edgeListener.onReachTop();
			}
		}
	}
	
	public boolean isAtTop(){
		return atTop;
	}
	
}
