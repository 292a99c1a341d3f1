/*
 * Image view that keeps the width found by ImageView's own measuring and replaces the height with
 * width × 232 / 250, whatever height the parent offered.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.qualelor.gungun.common.ViewInflater;

/**
 * 按 250:232 的比例, 由测量宽度计算出图片的高度
 */
public class RatioImageView2 extends ImageView {

    public RatioImageView2(Context context) {
        super(context);
    }

    public RatioImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int baseWidth = ViewInflater.dpToPx(250);

        // Multiplying before dividing keeps integer precision, and both constants go through
        // dpToPx, so density mostly cancels. At density 2 the constants become 464 and 500 px, and
        // a 300 px width gives 464 × 300 / 500 = 278 px after truncation.
        int height = ViewInflater.dpToPx(232) * width / baseWidth;
        this.setMeasuredDimension(width, height);
    }
}
