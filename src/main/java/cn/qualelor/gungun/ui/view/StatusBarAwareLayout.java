/*
 * Makes LinearLayout measure its children against an exact height taken from the hosting window
 * instead of the parent's offer. It must be inflated with an Activity context, because
 * getContext() is cast to Activity.
 */
package cn.qualelor.gungun.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 将自身高度设为: 屏幕高度 - 状态栏高度 - 父容器给定的高度
 */
public class StatusBarAwareLayout extends LinearLayout {
	
	public StatusBarAwareLayout(Context context) {
		super(context);
	}

	public StatusBarAwareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//由父容器所指定的测量模式和高度
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		Rect r = new Rect(); //绘图区域
		Activity activity =(Activity) getContext();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r); //获取当前窗口的显示区域
		// The top of the window's visible frame is taken as the status bar height and is read
		// again on every measure pass.
		int statusHeight = r.top; //状态栏高度
		int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		// With a screen of 1920, a status bar of 75 and a parent offer of 1200, the layout is
		// measured at exactly 645.
		int softKeyboardHeight = (screenHeight-statusHeight-heightSize);
		System.out.println("当前软件盘的高度"+"    "+softKeyboardHeight);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(softKeyboardHeight, MeasureSpec.EXACTLY));
	}
	
}
