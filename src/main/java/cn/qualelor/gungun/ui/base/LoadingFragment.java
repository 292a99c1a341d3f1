/*
 * Fragment whose root view is a LoadingView, a StateLayout that wraps the subclass's createView
 * content. The show methods switch that layout between loading, success, error and empty states.
 */
package cn.qualelor.gungun.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.ui.view.StateLayout;

import java.util.List;

public abstract class LoadingFragment extends BaseFragment {

    protected StateLayout loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces BaseFragment's view creation; LoadingView calls createView itself.
        loadingView = new LoadingView(this, getContext());
        return loadingView;
    }
    @Override
    protected void lazyLoad() {
        showLoading();
    }

    public void showLoading() {
        // The null check covers lazyLoad arriving before the view exists. The other show methods
        // assume onCreateView has already run.
        if (loadingView != null) loadingView.retry();
    }

    public void showSuccess() {
        loadingView.setState(StateLayout.State.LOAD_SUCCESSED);
    }

    protected void showError() {
        loadingView.setState(StateLayout.State.LOAD_ERROR);
    }

    protected void showEmpty() {
        loadingView.setState(StateLayout.State.LOAD_EMPTY);
    }

    /**
     * Example: an empty list gives LOAD_EMPTY and a list of three gives LOAD_SUCCESSED. Null or
     * anything that is not a List gives LOAD_ERROR.
     */
    protected StateLayout.State resolveState(Object o) {
        if (o != null && o instanceof List) {
            if (((List) o).size() == 0) return StateLayout.State.LOAD_EMPTY;
            if (((List) o).size() > 0) return StateLayout.State.LOAD_SUCCESSED;
        }
        return StateLayout.State.LOAD_ERROR;
    }
}
