/*
 * Scroll view that lets touches over an embedded ListView go to that list until the list reaches
 * the edge it is being dragged toward. dispatchTouchEvent records the drag direction before
 * passing each event on, and onInterceptTouchEvent then checks whether the touch lies inside one
 * of the collected lists. onLayout rebuilds that collection from the single child, and onDraw
 * refreshes this view's window position, which is used to convert touch coordinates.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * listview显示不完整时,滑动拦截用
 *
 */
public class NestedListScrollView extends ScrollView {

    /**
     * Holds the ListViews found under the child at the last layout; ListViews nested inside a
     * found ListView are not searched.
     */
    private List listViews = new ArrayList();
    private int[] windowLocation = new int[2];

    private static final int DIRECTION_UP = 0; // 向上
    private static final int DIRECTION_DOWN = 1; // 向下

    private int downY = 0;
    private int moveY = 0;
    private int direction = 0;

    private int offsetTop;
    private int offsetLeft;

    public NestedListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                moveY = (int) event.getY();
                // Direction compares the current move with the ACTION_DOWN point, not with the
                // previous move: down at y 300 and a move to y 250 gives DIRECTION_UP.
                if (moveY - downY < 0) {
                    direction = DIRECTION_UP;
                } else {
                    direction = DIRECTION_DOWN;
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int offX = (int) ev.getX();
        int offY = (int) ev.getY();

        // Touch coordinates are relative to this view; adding its window offset puts them in the
        // same window space as getLocationInWindow below.
        offX += windowLocation[0]; // left
        offY += windowLocation[1]; // top

        for (int i = 0; i < listViews.size(); i++) {
            ListView lv = (ListView) listViews.get(i);

            int[] location = new int[2];
            lv.getLocationInWindow(location);

            int lvWidth = lv.getWidth();
            int lvHeight = lv.getHeight();

            // Only the first list that contains the point is checked; the loop breaks after it.
            if ((offX >= location[0])
                    && (offX <= (lvWidth + location[0]))
                    && (offY >= location[1])
                    && (offY <= (location[1] + lvHeight))) {

                // 到达底部并继续滑动
                boolean bottomReached = (lv.getLastVisiblePosition() == lv.getCount() - 1)
                        && (direction == DIRECTION_UP);

                // 到达顶部并继续滑动
                boolean topReached = (lv.getFirstVisiblePosition() == 0)
                        && (direction == DIRECTION_DOWN);

                // 两者都不满足时交给ListView处理
                if (!bottomReached && !topReached) {
                    // A list that sits at its last item while dragging up, or at its first item
                    // while dragging down, falls through to the scroll view's own interception.
                    return false;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private void collectListViews(View view) {
        if (view instanceof ViewGroup) {

            int viewCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < viewCount; i++) {
                if (view instanceof ListView) {
                    continue;
                } else {

                    View v = ((ViewGroup) view).getChildAt(i);

                    collectListViews(v);
                }
            }

            if (view instanceof ListView) {
                listViews.add((ListView) view);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        offsetTop = this.getTop();
        offsetLeft = this.getLeft();

        // Refreshed on each draw, so interception uses the position from the last frame drawn.
        this.getLocationInWindow(windowLocation);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (getChildCount() != 1) {
            try {
                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listViews.clear();
        // Rebuilt on every layout so that lists added or removed since then are picked up; with no
        // child, getChildAt returns null and nothing is collected.
        collectListViews(this.getChildAt(0));
    }

}
