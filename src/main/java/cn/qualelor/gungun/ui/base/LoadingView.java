/*
 * State layout that takes its content view and its data loading from the owning LoadingFragment,
 * through createView and loadData.
 */
package cn.qualelor.gungun.ui.base;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.ui.view.StateLayout;

class LoadingView extends StateLayout {
    final LoadingFragment fragment;

    LoadingView(LoadingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // The fragment is assigned first, so any call to createContentView from here finds it set.
        initContentView();
    }

    @Override
    public View createContentView() {
        return fragment.createView();
    }

    @Override
    public void loadData() {
        fragment.loadData();
    }
}
