package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that lets a wrap_content RecyclerView take the height of all its items
 * (used inside a scroll view).
 */
public class FullLinearoutManager extends LinearLayoutManager {

    public FullLinearoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
