/*
 * Chronometer whose ticking is not paused by the window being hidden, because the real visibility
 * is swapped for VISIBLE before it reaches the superclass.
 */
package cn.qualelor.gungun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class VisibleChronometer extends Chronometer {

	public VisibleChronometer(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VisibleChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VisibleChronometer(Context context) {
		super(context);
	}

	/**
	 * The visibility argument is ignored entirely, GONE included.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Always report the window as visible so the chronometer keeps ticking
		super.onWindowVisibilityChanged(View.VISIBLE);
	}
}
