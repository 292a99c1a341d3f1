/*
 * Image view whose height is always its measured width times 140/335, whatever height the parent
 * offers.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView3 extends ImageView {
    public RatioImageView3(Context context) {
        super(context);
    }

    public RatioImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Integer math truncates: a width of 1080 gives 151200 / 335 = 451 px.
        int height = width * 140 / 335;

        setMeasuredDimension(width, height);
    }
}
