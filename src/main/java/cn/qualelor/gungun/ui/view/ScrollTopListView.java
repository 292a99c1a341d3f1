/*
 * ListView that measures to its full content height so it can sit inside a scroll view, and drives
 * a go-to-top button from its own scroll callbacks. setScrollListener stores the button, makes
 * this view its click handler and registers this view as its own scroll listener, so topButton is
 * set before onScroll can run. Clicking a view with id stick_top scrolls smoothly back to the
 * first item.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.qualelor.gungun.R;

public class ScrollTopListView extends ListView implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private int lastFirstItem;
    private ImageView topButton;
    private boolean scrolling = false;

    public ScrollTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 处理ScrollView套ListView展示不全问题
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setScrollListener(ImageView topButton) {
        this.topButton = topButton;
        this.topButton.setOnClickListener(this);
        setOnScrollListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.stick_top) {
            smoothScrollToPosition(0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        System.out.println("呵呵呵呵呵呵呵呵");
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so only finger drags count; flings and idle clear
        // the flag.
        if (scrollState == 1) {
            scrolling = true;
        } else {
            scrolling = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = getChildAt(0);
            if (firstVisibleItemView != null
                    && firstVisibleItemView.getTop() == 0) {
                topButton.setVisibility(View.GONE);
            }
        }
        if (scrolling) {
            // Moving to a later first item shows the button and moving to an earlier one hides it;
            // lastFirstItem only follows changes made while dragging.
            if (firstVisibleItem > lastFirstItem) {
                topButton.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem < lastFirstItem) {
                topButton.setVisibility(View.GONE);
            }
            if (firstVisibleItem != lastFirstItem) {
                lastFirstItem = firstVisibleItem;
            }
        }
    }
}
