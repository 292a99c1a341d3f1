/*
 * Lays out one child view per ImageItem on a grid of square cells. The cell side is the content
 * width divided by unitWidthNum; each child is measured to its cell count minus a 2 dp gap and
 * placed with its top-left corner at its start cell. Children and items are paired by index, so
 * setList adds the views in list order, and measure and layout stop at the shorter of the two
 * counts. The grid's height is always unitHeightNum rows, whatever the items cover.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 把图片放在 unitWidthNum × unitHeightNum 的方格上。每个 ImageItem 的 getSize() 是起点格
 * (列, 行)，getPosition() 是占的列数，getSpan() 是占的行数。方格是正方形，宽度平分本控件宽度。
 */
public class FreeSizeDraggablelayout extends ViewGroup {
    private int unitWidthNum = 6;
    private int unitHeightNum = 4;
    private final int gap;
    private final List<ImageItem> items = new ArrayList<ImageItem>();

    public FreeSizeDraggablelayout(Context context) {
        this(context, null);
    }

    public FreeSizeDraggablelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp rounded to pixels; at density 2.0 this is 4 px.
        gap = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setUnitWidthNum(int unitWidthNum) {
        this.unitWidthNum = unitWidthNum;
        requestLayout();
    }

    public void setUnitHeightNum(int unitHeightNum) {
        this.unitHeightNum = unitHeightNum;
        requestLayout();
    }

    /**
     * Copies the list, so later changes to the caller's list take effect only on the next setList
     * call.
     */
    public void setList(List<ImageItem> list) {
        removeAllViews();
        items.clear();
        items.addAll(list);
        for (ImageItem item : items) {
            addView(rootOf(item.getImageView()));
        }
        requestLayout();
    }

    /** A view handed over inside an inflated layout is added with that layout. */
    private static View rootOf(View view) {
        // Climbs until the parent is no longer a View, so the outermost container of an inflated
        // item is the view that gets added.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private int unitSize(int width) {
        // Math.max avoids division by zero; e.g. width 720 with no padding and 6 units gives a 120
        // px cell.
        return (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, unitWidthNum);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int unit = unitSize(width);
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            ImageItem item = items.get(i);
            // An item 2 columns wide and 1 row high, with unit 120 and gap 4, is measured at
            // exactly 236 × 116; max(0, ...) stops a tiny unit from going negative.
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, unit * item.getPosition() - gap), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, unit * item.getSpan() - gap), MeasureSpec.EXACTLY));
        }
        // The height spec is ignored: with unit 120, 4 rows and gap 4, the view is 476 px plus
        // vertical padding.
        setMeasuredDimension(width, Math.max(0, unit * unitHeightNum - gap) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int unit = unitSize(r - l);
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            Point cell = items.get(i).getSize();
            View child = getChildAt(i);
            int left = getPaddingLeft() + cell.x * unit;
            // Rows use the same unit as columns, so start cell (3, 1) lands at left 360, top 120
            // inside the padding.
            int top = getPaddingTop() + cell.y * unit;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
