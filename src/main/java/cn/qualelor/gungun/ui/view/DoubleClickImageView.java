/*
 * Relative layout that draws a caption with a running frame counter and a rotated launcher bitmap,
 * and detects double taps. A RedrawThread, started on the first draw, calls postInvalidate every
 * 500 ms while animating is on, so the counter rises with each redraw. Taps are counted by
 * ClickTimer, which is posted 500 ms after the first down. When it runs, it hands the tap count to
 * ClickHandler on the handler's thread, which fires the listener only for exactly two taps.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.R;

public class DoubleClickImageView extends RelativeLayout{
	
	private String text;
	private boolean animating;
	private Paint paint = new Paint();
	/**
	 * Volatile because the UI thread writes it and RedrawThread reads it to check whether it is
	 * still the current thread.
	 */
	private volatile RedrawThread redrawThread;
	private volatile boolean running = true;
	/**
	 * Incremented on every onDraw, so the drawn number counts redraws.
	 */
	private int frameCount = 0;
	Bitmap bitmap;
	Context context;
	
	public DoubleClickImageView(Context context) {
		super(context);
		init();
	}
	
	public DoubleClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DoubleClickImg);
		// Attributes are read by position: index 0 is the text, and index 1 is the animating flag,
		// which defaults to off.
		this.text = arr.getString(0);
		this.animating = arr.getBoolean(1, false);
		arr.recycle();
		init();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.paint.setTextSize(50);
		// When neither the attribute nor setText gave a text, string concatenation draws "null"
		// followed by the counter.
		canvas.drawText(this.text + (this.frameCount++), 20, 100, this.paint);

		canvas.save();
		// The 60-degree rotation about the view's centre applies only to the bitmap; save and
		// restore keep it from affecting later drawing.
		canvas.rotate(60, this.getWidth()/2, this.getHeight()/2);
		canvas.drawBitmap(bitmap, 20, 50, this.paint);
		canvas.restore();
		
		// The thread is started on the first draw. Detach clears redrawThread, so the next
		// draw after reattaching starts a new one.
		if(redrawThread == null){
			redrawThread = new RedrawThread();
			redrawThread.start();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	ClickTimer clickTimer = new ClickTimer();
	ClickHandler clickHandler = new ClickHandler();
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.running = true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		this.running = false;
		this.redrawThread = null;
		super.onDetachedFromWindow();
	}
	
	class RedrawThread extends Thread{
		
		@Override
		public void run() {
			super.run();
			// The loop ends when the view is detached or when a newer thread has replaced this one
			// in redrawThread.
			while(DoubleClickImageView.this.running && DoubleClickImageView.this.redrawThread == this){
				if(DoubleClickImageView.this.animating){
					postInvalidate();
					try {
						// 500 ms between invalidations gives about two redraws a second.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}
	}
	
	
	public interface OnDoubleClickListener {
		void onDoubleClick(View v);
	}
	
	private OnDoubleClickListener listener;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Only the first down of a sequence schedules the timer; later downs inside the
				// 500 ms window are counted on their up.
				if(this.clickTimer.count == 0){
					this.postDelayed(this.clickTimer, 500);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Taps are counted on up. Down, up, down, up within 500 ms leaves count 2 when the
				// timer runs, which fires onDoubleClick; three taps leave 3 and fire nothing.
				this.clickTimer.count++;
				if(this.clickTimer.waitingForDoubleClick){
					// the timer already ran without any click: start counting again
					this.clickTimer.count = 0;
					this.clickTimer.waitingForDoubleClick = false;
				}
				break;
			 
		}
		 
		// Returning true for ACTION_DOWN makes this view receive the matching ACTION_UP even when
		// the base class does not consume the down.
		return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
	}
	
	public void setOnDoubleClickListener(OnDoubleClickListener listener){
		this.listener = listener;
	}
	
	public boolean notifyDoubleClick(){
		if(this.listener != null){
			this.listener.onDoubleClick(this);
			return true;
		} else {
			return false;
		}
	}
	
	public class ClickTimer implements Runnable{
		public int count = 0;
		public boolean waitingForDoubleClick = false;
		@Override
		public void run() {
			Message msg  = new Message();   
				
			// count 0 means the timer ran before any up, as with a press held past 500 ms. The
			// flag then makes the next up reset the count instead of counting it.
			if(count == 0){
				this.waitingForDoubleClick = true;
			} else {
				msg.arg1 = count;
				clickHandler.sendMessage(msg);
				this.count = 0;
			}
		}
	}
	
	/**
	 * Created with the looper of the thread that constructs the view, normally the main thread, so
	 * the listener runs there.
	 */
	public class ClickHandler extends Handler{
		public void handleMessage(Message msg) { 
			if(2 == msg.arg1){
				notifyDoubleClick();
			}
       }
	}
	
	public void init(){
		// 在此加载bitmap
		this.context = getContext();
		// Decoded once per instance and drawn on every frame.
		this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	}
	
	public void setText(String str){
		this.text = str;
	}
	
	/**
	 * Turning this on makes the running thread invalidate again; turning it off stops further
	 * invalidations.
	 */
	public void setStartChange(boolean startChange){
		this.animating = startChange;
	}
	
	public boolean getStartChange(){
		return this.animating;
	}

}
