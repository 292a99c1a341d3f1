/*
 * RoundedImageView that always measures square, taking its side from the measured width.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片，高度等于测量宽度（正方形）
 */
public class RatioRoundedImageView extends RoundedImageView {

    public RatioRoundedImageView(Context context) {
        super(context);
    }

    public RatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height the parent offered is ignored: a measured width of 300 px gives 300 × 300.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
