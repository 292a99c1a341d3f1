/*
 * Base fragment built on the Fragmentation library, whose view comes entirely from the subclass's
 * createView. Each time the fragment becomes visible, it forwards that visibility to its
 * BaseFragment children and then calls lazyLoad, which by default runs loadData. Resume and pause
 * report page start and end to ShareHelper under the tag.
 */
package cn.qualelor.gungun.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.qualelor.gungun.social.ShareHelper;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    protected String tag = BaseFragment.class.getSimpleName();
    private boolean initialized;

    protected void setTag(String tag) {
        this.tag = tag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; createView alone builds the whole view tree.
        return createView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract View createView();

    protected abstract void loadData();

    /**
     * By default this reloads on every onSupportVisible, not just the first. Subclasses override
     * it to guard against repeat loads.
     */
    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareHelper.startPage(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShareHelper.endPage(tag);
    }

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();
        // Children are told first, so nested pages start loading before this fragment's own
        // lazyLoad runs.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f instanceof BaseFragment) {
                    BaseFragment bf = (BaseFragment) f;
                    bf.onSupportVisible();
                }
            }
        }
        lazyLoad();
    }

    public View inflateView(int layoutId) {
        // Inflates without a parent, so the caller must attach the returned view itself.
        return View.inflate(_mActivity, layoutId, null);
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }
}
