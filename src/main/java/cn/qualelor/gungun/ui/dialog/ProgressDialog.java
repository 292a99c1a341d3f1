/*
 * Dialog that animates a progress bar and cannot be cancelled. setProgress animates from the last
 * stored fraction to the new one over 800 ms, and ProgressUpdateListener resizes progressView on
 * each frame. Only the cancel button dismisses it.
 */
package cn.qualelor.gungun.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;

public class ProgressDialog extends Dialog implements View.OnClickListener {
    View progressView;
    int barWidth;
    private float progress;
    private FrameLayout progressLayout;

    public ProgressDialog(Context context) {
        super(context, R.style.Progress_Dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.publish_progress_bar);
        View cancel               = findViewById(R.id.iv_cancel);
        progressView              = findViewById(R.id.iv_progress);
        progressLayout            = (FrameLayout) findViewById(R.id.fl_progress);
        cancel.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The bar width of 235 dp in pixels, read by ProgressUpdateListener to size the unfilled
        // part.
        barWidth = ViewInflater.dpToPx(235);
    }

    public void setProgress(float p) {
        animateProgress(progress, p);
        // Example: setProgress(0.3) then setProgress(0.7) animates from 0.3 to 0.7. setProgress(1)
        // animates to 1, then stores 0, so the next run starts from zero.
        if (p == 1) progress = 0;
        else progress = p;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                this.dismiss();
                break;
        }
    }


    private void animateProgress(float start, float end) {
        // The same animated float sets progressLayout's translationX and feeds the listener's
        // width calculation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressLayout, "translationX", start, end).setDuration(800);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();
    }

}
