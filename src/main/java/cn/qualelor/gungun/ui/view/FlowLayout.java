/*
 * ViewGroup that places children left to right and wraps them onto new lines when the width runs
 * out, up to a maximum number of lines. onMeasure measures each visible child, groups the children
 * into Line objects and adds up line heights and spacing for its own height. onLayout then asks
 * each stored Line to place its children: gaps of horizontalSpacing, each child centred
 * vertically, and a trailing ImageView pushed to the right edge. The lines list is rebuilt on
 * every measure and read by layout and getLines.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qualelor.gungun.common.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	public static final int DEFAULT_SPACING = 20;
	private int horizontalSpacing = DEFAULT_SPACING;
	private int verticalSpacing = DEFAULT_SPACING;
	/**
	 * Starts true and becomes false after the first onLayout with changed bounds; from then on
	 * every onLayout call repositions the children.
	 */
	boolean needsLayout = true;
	/**
	 * Running width of the line being filled, including the gap added after each child; reset by
	 * resetLines and commitLine.
	 */
	private int lineWidth = 0;
	private final List<Line> lines = new ArrayList<Line>(); 
	private Line currentLine = null;
	/**
	 * Written by Line.layoutChildren for each line as that line's free width after its children
	 * and gaps.
	 */
	private int spare;
	/**
	 * Integer.MAX_VALUE means no limit.
	 */
	private int maxLines = Integer.MAX_VALUE;
	private OnLinesChangedListener lineListener;
	
	public FlowLayout(Context context) {
		super(context);
	}
	
	public void setHorizontalSpacing(int pixelSize) {
        if (horizontalSpacing != pixelSize) {
        	horizontalSpacing = pixelSize;
            requestRelayout();
        }
    }

    public void setVerticalSpacing(int pixelSize) {
        if (verticalSpacing != pixelSize) {
        	verticalSpacing = pixelSize;
            requestRelayout();
        }
    }
    
    public void setMaxLines(int lines){
    	if(maxLines != lines){
    		maxLines = lines;
    		requestRelayout();
    	}
    }
    
    public int getLines(){
    	return lines.size();
    }
	
	private void requestRelayout(){
		ViewInflater.runOnUiThread(new LayoutRequestTask(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int _paddingH = this.getPaddingRight() + this.getPaddingLeft();
		int _paddingV = this.getPaddingTop() + this.getPaddingBottom();
		// Space left for content once padding is removed.
		int _widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - _paddingH;
		int _heightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - _paddingV;
		
		int _measureWidthSpec = MeasureSpec.getMode(widthMeasureSpec);
		int _measureHeightSpec = MeasureSpec.getMode(heightMeasureSpec);
		
		resetLines();
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view.getVisibility() == GONE) {
				continue;
			}
			// An EXACTLY parent size is loosened to AT_MOST, so children take their own size up to
			// the content width instead of being forced to fill it.
			int _childWidthSpec = MeasureSpec.makeMeasureSpec(_widthSpecSize, _measureWidthSpec == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : _measureWidthSpec);
			int _childHeightSpec = MeasureSpec.makeMeasureSpec(_heightSpecSize, _measureHeightSpec == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : _measureHeightSpec);
			 // 使得子view 不超过指定的宽和高.(控件处于未定义状态，所以 尺寸由 MeasureSpec.AT_MOST 指定)
			view.measure(_childWidthSpec, _childHeightSpec);
			
			if (currentLine == null) {
				currentLine = new Line();
			}
			
			int childWidth = view.getMeasuredWidth(); 
			// The width is added before the check, so the test asks whether this child fits after
			// the widths and gaps already on the line. With a content width of 300, spacing 20 and
			// children 100 wide: 100 then 120, 220 then 240, and the third reaches 340, which is
			// more than 300, so it starts a new line.
			lineWidth += childWidth;
			// 如果整行的宽度没超过本组件宽度,则加入同一行
			if (lineWidth <= _widthSpecSize) {
				currentLine.addChild(view);
				lineWidth += horizontalSpacing; // 加入间隔控件
				// When the trailing gap fills the line, the line is committed now so the next
				// child starts fresh.
				if (lineWidth >= _widthSpecSize) {
					if (!commitLine()) {
						break;
					} // end if
				} // end if
			} else { // 否则,就要另起一行
				// A child wider than the whole line gets a line of its own.
				if (currentLine.getChildCount2() == 0){
					// 单个控件 就已经超过一行
					currentLine.addChild(view);
					if (!commitLine()) {
						break;
					} // end if
				} else {
					// When commitLine returns false the line limit is reached, and this child and
					// all later ones are left out of lines and not placed. Otherwise lineWidth is
					// 0 and the child opens the new line with its width plus a gap.
					if (!commitLine()) {
						break;
					} // end if
					currentLine.addChild(view);
					lineWidth += childWidth + horizontalSpacing;
				} // end if
			} // end if
		} // end for
		
		// The last, partly filled line is not committed yet. The contains check stops a line that
		// commitLine already stored from being added twice, as happens when the loop stopped at
		// maxLines.
		if ( currentLine != null && currentLine.getChildCount2() > 0
				&& !lines.contains(currentLine)) {
			this.lines.add(currentLine);
		}
		
		// The width is always the size the parent offered, whatever the spec mode.
		int widthSize_final = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int count_line = this.lines.size();
		for (int i = 0; i < count_line; i++) {
			Line line = lines.get(i);
			height += line.height;
		}
		height += Math.max(count_line - 1, 0) * verticalSpacing; // 各个line间隔的
		height += this.getPaddingTop() + this.getPaddingBottom(); // 父控件的padding
		// resolveSize returns the spec size under EXACTLY, the smaller of the two under AT_MOST,
		// and the summed height under UNSPECIFIED.
		int heightSize_final = resolveSize(height, heightMeasureSpec);

		setMeasuredDimension(widthSize_final, heightSize_final);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!needsLayout || changed) {
			needsLayout = false;
			int x = getPaddingLeft();
			int y = getPaddingTop();

			int count_line = lines.size();
			for (int i = 0; i < count_line; i++) {
				Line line = lines.get(i);
				line.layoutChildren(x, y);
				y += line.height + verticalSpacing;
			}
		}
		
		// 每次布局后把当前行数通知监听器
		if(lineListener != null){
			lineListener.onLinesChanged(lines.size());
		}

	}
	
	private void resetLines() {
		lines.clear();
		currentLine = new Line();
		lineWidth = 0;
	}
	
	/**
	 * Stores currentLine and opens a new one only while fewer than maxLines lines exist; otherwise
	 * it returns false and currentLine stays as the last stored line. With maxLines 2, the first
	 * commit leaves size 1 and returns true; the second leaves size 2 and returns false, which
	 * stops measuring.
	 */
	public boolean commitLine() {
		boolean res = false;
		lines.add(currentLine);
		if (lines.size() < maxLines) { // 还是要保存最后一个line的, 所以这里不是结尾
			currentLine = new Line();
			lineWidth = 0;
			res = true;
		}
		return res;
	}
	
	public void setOnGetLinesListener(OnLinesChangedListener listener){
		this.lineListener = listener;
	}
	
	public static interface OnLinesChangedListener{
		void onLinesChanged(int linesCount);
	}
	
	class Line {
		int width = 0;
		int height = 0;
		List<View> children = new ArrayList<View>();

		public void addChild(View view) {
			children.add(view);

			width += view.getMeasuredWidth();
			int childHeight = view.getMeasuredHeight();
			height = height >= childHeight ? height : childHeight;
		}

		public int getChildCount2() {
			return children.size();
		}

		/**
		 * When spare is zero or more, children keep their measured sizes and are placed from x
		 * with horizontalSpacing between them. With a content width of 300, two children 100 wide
		 * and spacing 20, spare is 300 - 200 - 20 = 80. When spare is negative, only a line
		 * holding a single child is placed, at its measured size.
		 */
		public void layoutChildren(int x, int y) {
			int count = getChildCount2();
			// 子控件的总宽度可能超过可用宽度
			spare = (FlowLayout.this.getMeasuredWidth() - FlowLayout.this.getPaddingLeft() - FlowLayout.this.getPaddingRight() - width)
					- horizontalSpacing * (count - 1);
			if (spare >= 0) {
				// spacing only decides whether each child is re-measured at its own exact size; it
				// does not move any child.
				int spacing = (int) (spare / count + 0.5);
				for (int i = 0; i < count; i++) {
					View view = children.get(i);
					int measuredWidth = view.getMeasuredWidth();
					int measuredHeight = view.getMeasuredHeight();
					
					int top = (int) (((height - measuredHeight) / 2.0) + 0.5);
					if (top < 0) {
						top = 0;
					}
					
					view.getLayoutParams().width = measuredWidth;
					if (spacing > 0) {
						view.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
								measuredHeight, MeasureSpec.EXACTLY));
					}
					// When the last child of a line is an ImageView, it sits flush with the right
					// padding edge instead of following the previous child.
					if ((i == count - 1) && (view instanceof ImageView)) {
						x = FlowLayout.this.getMeasuredWidth() - FlowLayout.this.getPaddingRight() - measuredWidth;
						view.layout(x, top + y, measuredWidth + x, y + top + measuredHeight);
					} else {
						view.layout(x, y + top, x + measuredWidth, y + top + measuredHeight);
						x += measuredWidth + horizontalSpacing;
					}
				}
			} else if (count == 1) {
				View view = children.get(0);
				view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
			}
		}
	}

}
