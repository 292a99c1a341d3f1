/*
 * A pull-to-refresh header that swaps between two inflated images: a refresh image while the
 * header is dragged or reset, and a loading image once refreshing starts. Both image fields are
 * looked up in onFinishInflate, so the callbacks that touch them need inflation to have finished
 * first. onRefresh hides the refresh image and shows the loading one. onReset, and each onMove
 * call made before completion, switch back.
 */
package cn.qualelor.gungun.ui.widget.SwipeToLoadLayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.qualelor.gungun.R;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class RefreshHeaderView extends SwipeRefreshHeaderLayout {
    /**
     * Header height in whole pixels from a dimension resource, compared against the drag distance
     * in onMove.
     */
    private int headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);

    private ImageView refreshImage;
    private ImageView loadingImage;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
    }

    @Override
    public void onRefresh() {
        setLoading(true);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the layout reports completion, moves leave both images as they are.
        if (!isComplete) {
            refreshImage.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            if (y > headerHeight) {
                if (y >= headerHeight){
                }else {
                }
            } else {
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        setLoading(false);
    }

    @Override
    public void onReset() {
        refreshImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Only true switches the images; false changes nothing, so the loading image stays until
     * onReset() or an incomplete position update shows the refresh image again.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            refreshImage.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
        }
    }
}
