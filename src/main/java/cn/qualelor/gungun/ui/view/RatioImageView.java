/*
 * ImageView that, once a positive ratio is set, replaces its measured height with the measured
 * width times that ratio.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度 = 测量宽度 × ratio（ratio 为高/宽）；ratio 未设置（0）时按普通 ImageView 测量
 */
public class RatioImageView extends ImageView {
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        // Only a real change triggers relayout, since an equal value would give the same size.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero or negative ratio keeps the normal size; width 400 with ratio 0.75 gives height
        // 300, and the cast drops any fraction.
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
