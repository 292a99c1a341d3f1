/*
 * Translucent bottom popup that asks the user to confirm a deletion. A tap on the delete button
 * calls the OnDeleteListener, and every click, whether on delete, cancel or the backdrop, closes
 * the popup. Window setup and the slide-in animation follow the same pattern as AvatarPickPopup.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.R;

public class DeletePopup extends BasePopupWindow implements OnClickListener,
BasePopupWindow.AnimationListener{
	private Context context;
	private OnDeleteListener listener;
	
	public DeletePopup(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setOnDeleteListener(OnDeleteListener listener){
		this.listener = listener;
	}
	
	

	// 初始化界面
	@Override
	protected View createContentView(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_delete_pop, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.parent);
		// Alpha 150 of 255 dims the screen behind the buttons.
		layout.getBackground().setAlpha(150);
		setAnimationListener(this);
		Button item_delete_bt = (Button) view.findViewById(R.id.item_delete);
		Button item_cancel_bt = (Button) view.findViewById(R.id.item_cancel);
		item_delete_bt.setOnClickListener(this);
		item_cancel_bt.setOnClickListener(this);
		// Registering the backdrop lets a tap outside the buttons reach onClick and dismiss.
		layout.setOnClickListener(this);
		return view;
	}
	
	@Override
	public View findAnimationView(View parent) {
		View view = parent.findViewById(R.id.ll_popup);
		return view;
	}
	
	// 设置布局
	@Override
	protected void setupWindow() {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// The empty background drawable lets outside taps and Back close the focusable popup.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
	}
	
	@Override
	public void startShowAnimation(Context mContext, View view) {
		if (view != null && mContext != null) {
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.activity_translate_in));
		}
	}

	@Override
	public void startDismissAnimation(Context mContext, View view) {

	}

	@Override
	public void startRefreshAnimation(Context mContext, View view) {

	}
	
	/**
	 * The delete case has no break and falls into default, so every click ends at dismiss.
	 * setOnDeleteListener must be called before the delete button is pressed, because the listener
	 * is called directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_delete:
			listener.onDeleteConfirmed();
		default:
			break;
		}
		this.dismiss();
	}
	
	public static interface OnDeleteListener {
		void onDeleteConfirmed();
	}
}
