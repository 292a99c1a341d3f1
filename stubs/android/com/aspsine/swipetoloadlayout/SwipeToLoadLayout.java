// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout): a layout holding a
// refresh header, the scrolling target and a load-more footer (child ids swipe_refresh_header,
// swipe_target, swipe_load_more_footer; without those ids: the children around the target, in
// order). Pulling the target down at its top (up at its bottom) past the header (footer) height, or
// setRefreshing(true) (setLoadingMore(true)), shows the header (footer) and calls the listener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING_MORE = 2;

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int state = STATE_IDLE;
    /** Shift of the target: above 0 shows the header, below 0 the footer. */
    private int offset;
    private final int touchSlop;
    private final int defaultDistance;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        targetView = childById("swipe_target");
        int index = targetView != null ? indexOfChild(targetView) : (getChildCount() > 1 ? 1 : 0);
        targetView = getChildAt(index);
        headerView = childById("swipe_refresh_header");
        if (headerView == null && index > 0) {
            headerView = getChildAt(index - 1);
        }
        footerView = childById("swipe_load_more_footer");
        if (footerView == null && index + 1 < getChildCount()) {
            footerView = getChildAt(index + 1);
        }
    }

    private View childById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        for (int i = 0; id != 0 && i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A refresh started before the first layout used the default distance; now the sizes are known.
        if (state == STATE_REFRESHING) {
            offset = distance(headerView);
        } else if (state == STATE_LOADING_MORE) {
            offset = -distance(footerView);
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + height);
        }
        if (footerView != null) {
            footerView.layout(left, top + height, left + footerView.getMeasuredWidth(),
                    top + height + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                startDrag(dy);
                if (dragging) {
                    // Half the finger's way, never past the rest place in the other direction.
                    moveTo(pullingDown ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float dy) {
        if (dragging || state != STATE_IDLE || targetView == null) {
            return;
        }
        if (dy > touchSlop && refreshEnabled && !targetView.canScrollVertically(-1)) {
            dragging = true;
            pullingDown = true;
            if (header() != null) {
                header().onPrepare();
            }
        } else if (dy < -touchSlop && loadMoreEnabled && !targetView.canScrollVertically(1)) {
            dragging = true;
            pullingDown = false;
            if (footer() != null) {
                footer().onPrepare();
            }
        }
    }

    private void moveTo(int y) {
        // The new offset only takes effect on the next layout pass, so the target jumps straight
        // to its place; the library instead animates the target there with a scroller.
        offset = y;
        if (y > 0 && header() != null) {
            header().onMove(y, false, !dragging);
        } else if (y < 0 && footer() != null) {
            footer().onMove(-y, false, !dragging);
        }
        requestLayout();
    }

    private void release() {
        dragging = false;
        if (offset > 0) {
            if (header() != null) {
                header().onRelease();
            }
            if (offset >= distance(headerView)) {
                setRefreshing(true);
                return;
            }
        } else if (offset < 0) {
            if (footer() != null) {
                footer().onRelease();
            }
            if (-offset >= distance(footerView)) {
                setLoadingMore(true);
                return;
            }
        }
        moveTo(0);
    }

    private int distance(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : defaultDistance;
    }

    private SwipeRefreshHeaderLayout header() {
        return headerView instanceof SwipeRefreshHeaderLayout ? (SwipeRefreshHeaderLayout) headerView : null;
    }

    private SwipeLoadMoreFooterLayout footer() {
        return footerView instanceof SwipeLoadMoreFooterLayout ? (SwipeLoadMoreFooterLayout) footerView : null;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (state != STATE_IDLE || !refreshEnabled) {
                return;
            }
            state = STATE_REFRESHING;
            if (offset == 0 && header() != null) {
                header().onPrepare();
            }
            moveTo(distance(headerView));
            if (header() != null) {
                header().onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            if (header() != null) {
                header().onComplete();
            }
            moveTo(0);
            if (header() != null) {
                header().onReset();
            }
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (state != STATE_IDLE || !loadMoreEnabled) {
                return;
            }
            state = STATE_LOADING_MORE;
            if (offset == 0 && footer() != null) {
                footer().onPrepare();
            }
            moveTo(-distance(footerView));
            if (footer() != null) {
                footer().onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (state == STATE_LOADING_MORE) {
            state = STATE_IDLE;
            if (footer() != null) {
                footer().onComplete();
            }
            moveTo(0);
            if (footer() != null) {
                footer().onReset();
            }
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
