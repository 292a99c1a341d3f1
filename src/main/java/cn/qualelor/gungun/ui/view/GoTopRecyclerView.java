package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * RecyclerView with a "back to top" button that shows while scrolling up.
 */
public class GoTopRecyclerView extends RecyclerView implements View.OnClickListener {

    /** true while the list was last moved upwards (content scrolling down), set by the listeners */
    public boolean isUpGlide;

    public GoTopRecyclerView(Context context) {
        super(context);
    }

    public GoTopRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTopRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** For a LinearLayoutManager. */
    public void setScrollListener(ImageView topButton) {
        topButton.setOnClickListener(this);
        addOnScrollListener(new LinearGoTopListener(this, topButton));
    }

    /** For a GridLayoutManager. */
    public void setScrollGirdListener(ImageView topButton) {
        topButton.setOnClickListener(this);
        addOnScrollListener(new GridGoTopListener(this, topButton));
    }

    @Override
    public void onClick(View view) {
        scrollToPosition(0);
        view.setVisibility(View.GONE);
    }
}
