package cn.qualelor.gungun.ui.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class GridGoTopListener extends RecyclerView.OnScrollListener {
    final GoTopRecyclerView recyclerView;
    final ImageView topButton;

    GridGoTopListener(GoTopRecyclerView recyclerView,ImageView topButton) {
        this.recyclerView = recyclerView;
        this.topButton = topButton;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The layout manager must be a GridLayoutManager or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView
                .getLayoutManager();
        View firstVisibleItemView;
        // When findViewByPosition(...) returns null, visibility and isUpGlide stay as they are.
        if (layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) != null) {
            firstVisibleItemView = layoutManager
                    .findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            // Direction matters only when the view's top and the first position are nonzero; otherwise
            // the button is hidden. A dy of zero shows the button.
            if (firstVisibleItemView.getTop() != 0
                    && layoutManager.findFirstVisibleItemPosition() != 0) {
                if (dy > 0) {
                    topButton.setVisibility(View.GONE);
                    this.recyclerView.isUpGlide = true;
                } else {
                    topButton.setVisibility(View.VISIBLE);
                    this.recyclerView.isUpGlide = false;
                }
            } else {
                topButton.setVisibility(View.GONE);
            }
        }
    }

}
