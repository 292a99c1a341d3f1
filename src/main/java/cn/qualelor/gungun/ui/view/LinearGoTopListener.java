/*
 * Scroll listener for a GoTopRecyclerView that uses a LinearLayoutManager; it shows or hides a
 * go-to-top button and records the drag direction in the view's isUpGlide flag.
 */
package cn.qualelor.gungun.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class LinearGoTopListener extends RecyclerView.OnScrollListener {
    final GoTopRecyclerView recyclerView;
    final ImageView topButton;

    LinearGoTopListener(GoTopRecyclerView recyclerView,ImageView topButton) {
        this.recyclerView = recyclerView;
        this.topButton = topButton;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The recycler view's layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView
                .getLayoutManager();
        View firstVisibleItemView;
        System.out.println("dx " + dx + " dy " + dy);
        // When no view exists at the first visible position, the button and the flag are left as
        // they are.
        if (layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) != null) {
            firstVisibleItemView = layoutManager
                    .findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            // The button is hidden only when the view's top and the first position are both zero.
            if (firstVisibleItemView.getTop() == 0
                    && layoutManager.findFirstVisibleItemPosition() == 0) {
                topButton.setVisibility(View.GONE);
            } else {
                // Only moves larger than 40 px per callback change state: dy 50 hides the button
                // and sets isUpGlide, dy -50 shows it and clears the flag, and dy 25 changes
                // nothing.
                if (dy > 40) {
                    topButton.setVisibility(View.GONE);
                    this.recyclerView.isUpGlide = true;
                } else if (dy < -40) {
                    topButton.setVisibility(View.VISIBLE);
                    this.recyclerView.isUpGlide = false;
                }
            }
        }
    }
}
