/*
 * Connects an ItemTouchHelper to an adapter for drag reordering, allowing vertical drags, sideways
 * ones as well in a grid, and no swipe directions. While an item is dragged over another, onMove
 * passes both adapter positions to the ItemActionListener. When an item is picked up, its holder
 * is told through ItemSelectedListener, and when the interaction ends clearView notifies the
 * optional ClearViewListener.
 */
package cn.qualelor.gungun.ui.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback for reordering by drag. Dragging starts from code
 * (ItemTouchHelper.startDrag on long press); moves go to the adapter's ItemActionListener.
 */
public class SwipeItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemActionListener actionListener;
    /**
     * Optional; while null, the end of a drag is not reported.
     */
    private ClearViewListener clearViewListener;

    public SwipeItemTouchCallback(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SwipeItemTouchCallback setClearViewListener(ClearViewListener listener) {
        this.clearViewListener = listener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // In a grid a neighbour can sit beside the item, so sideways movement is added; a vertical
        // list needs only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so ItemTouchHelper starts no swipe from a user gesture.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Returning true reports to ItemTouchHelper that the item now sits at the target's adapter
        // position.
        actionListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        actionListener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a pick-up is forwarded; the drop arrives as ACTION_STATE_IDLE and is skipped, and
        // the instanceof check skips holders without the interface.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemSelectedListener) {
            ((ItemSelectedListener) viewHolder).onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the dragged view's translation first, so the listener runs with the item
        // settled in place.
        super.clearView(recyclerView, viewHolder);
        if (clearViewListener != null) {
            clearViewListener.onClearView();
        }
    }

    /** The adapter side: move or remove an item. */
    public interface ItemActionListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemSwiped(int position);
    }

    /** A ViewHolder told when it is picked up. */
    public interface ItemSelectedListener {
        void onItemSelected();
    }

    /** Told when a drag has ended. */
    public interface ClearViewListener {
        void onClearView();
    }
}
