/*
 * Feeds each touch the RecyclerView passes to this listener into one GestureDetectorCompat. Its
 * ItemGestureListener finds the item view under the touch point and calls onItemClick on a single
 * tap or onItemLongClick on a long press. The detector and holderAt are both tied to the
 * RecyclerView given to the constructor, so an instance serves that one list. Touches that land
 * outside any item produce no callback.
 */
package cn.qualelor.gungun.ui.helper;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's items into onItemClick / onItemLongClick with
 * the touched item's holder. Register it with addOnItemTouchListener.
 */
public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemGestureListener());
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder);

    /**
     * Returns null when the point falls between items or past the last one, since
     * findChildViewUnder only checks the list's attached children.
     */
    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector only watches here; returning false leaves the event to the RecyclerView and
        // its children, so scrolling and child clicks keep working.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * Nothing to do: this listener never intercepts, so a child's request to stop interception
     * changes nothing.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            RecyclerView.ViewHolder holder = holderAt(e);
            if (holder != null) {
                onItemClick(holder);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            RecyclerView.ViewHolder holder = holderAt(e);
            if (holder != null) {
                onItemLongClick(holder);
            }
        }
    }
}
