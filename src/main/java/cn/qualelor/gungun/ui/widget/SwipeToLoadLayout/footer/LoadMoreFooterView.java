/*
 * A footer view for a swipe-to-load layout that looks up its progress bar once XML inflation
 * finishes. Its callbacks for prepare, load, release, completion, reset and movement are all
 * empty, so its appearance during loading comes only from its inflated children.
 */
package cn.qualelor.gungun.ui.widget.SwipeToLoadLayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.qualelor.gungun.R;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class LoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    /**
     * Read once per instance from a dimension resource and truncated to whole pixels.
     */
    private int footerHeight = getResources().getDimensionPixelOffset(R.dimen
            .load_more_footer_height);
    private ProgressBar progressBar;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }
}
