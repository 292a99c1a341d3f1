/*
 * Base FrameLayout for one work page: the constructor stores its arguments, reads two padding
 * sizes, adds whatever createView returns and then calls getData. Subclasses therefore build their
 * views and start loading, in that order, while still being constructed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.helper.OnWorkSelectListener;

public class WorkItemView extends FrameLayout {
    protected Context context;
    protected BaseFragment parentFragment;
    protected OnWorkSelectListener refreshListener;

    protected int position;
    protected WorkInfo workInfo;
    protected Work work;
    protected int itemPadding;
    protected int smallPadding;
    protected View contentView;

    public WorkItemView(Context context, BaseFragment parentFragment, WorkInfo workInfo, int position, Work work, OnWorkSelectListener listener) {
        super(context);
        this.context = context;
        this.parentFragment = parentFragment;
        this.workInfo = workInfo;
        this.position = position;
        this.work = work;
        this.refreshListener = listener;
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.space_15);
        smallPadding = this.context.getResources().getDimensionPixelSize(R.dimen.space_7_point_5);

        // Runs before any subclass constructor body or field initializer, so a subclass field set
        // in createView or getData must not have an initializer, or it would be overwritten
        // afterwards.
        contentView = createView();
        addView(contentView);

        getData();
    }

    //子类实现
    protected View createView() {
        // Subclasses must return a view, since the constructor adds the result directly.
        return null;
    };

    protected void getData() {

    }

    public void setOnRefreshListener(OnWorkSelectListener listener) {
        refreshListener = listener;
    }

    public Work getWork() {
        return work;
    }

    public int getPos() {
        return position;
    }

}
