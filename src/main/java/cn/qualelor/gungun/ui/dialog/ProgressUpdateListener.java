/*
 * On each animation frame, sets progressView's width to the unfilled share of barWidth, using the
 * animated fraction.
 */
package cn.qualelor.gungun.ui.dialog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressDialog dialog;

    ProgressUpdateListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percent = (float) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = dialog.progressView.getLayoutParams();
        // Example: with barWidth at 600 px and percent at 0.25, the width is 450. At percent 1,
        // the width is 0.
        params.width = (int) (dialog.barWidth * (1 - percent));
        dialog.progressView.setLayoutParams(params);
    }
}
