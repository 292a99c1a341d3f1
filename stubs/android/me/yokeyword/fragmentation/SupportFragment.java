// Stand-in for the Fragmentation library (me.yokeyword), which no registry serves: a page that can
// start other pages over itself (optionally for a result), close itself, and take the back key.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class SupportFragment extends Fragment {
    public SupportActivity _mActivity;

    private SupportFragment resultTarget;
    private int requestCode = -1;
    private int resultCode;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) _mActivity = (SupportActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) onSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) onSupportVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages switch without animation here: the enter animation is over once the view is in place.
        onEnterAnimationEnd(savedInstanceState);
    }

    /** Called once the page's view is in place, after its enter animation. */
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Called each time the page comes into view. */
    protected void onSupportVisible() {
    }

    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /** Back key: return true when the page used it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBackPressed() {
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment f : children) {
                    if (f instanceof SupportFragment && f.isResumed() && !f.isHidden()
                            && f.getUserVisibleHint() && ((SupportFragment) f).dispatchBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return onBackPressedSupport();
    }

    /** Opens a page over the activity's current top page. */
    public void start(SupportFragment to) {
        startForResult(to, -1);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.resultTarget = this;
        to.requestCode = requestCode;
        FragmentManager fm = _mActivity.manager();
        SupportFragment top = _mActivity.getTopFragment();
        int container = top != null ? top.getId() : android.R.id.content;
        String name = to.getClass().getName();
        if (top != null) {
            fm.beginTransaction().hide(top).add(container, to, name).addToBackStack(name)
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction().add(container, to, name).addToBackStack(name).commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }

    /** Launch mode for start(to, mode): an open page of the same class is brought back instead. */
    public static final int SINGLETASK = 2;

    public void start(SupportFragment to, int launchMode) {
        SupportFragment open = launchMode == SINGLETASK ? findIn(_mActivity.manager(), to.getClass()) : null;
        if (open == null) {
            start(to);
            return;
        }
        popTo(to.getClass(), false);
        if (to.newBundle != null) open.onNewBundle(to.newBundle);
    }

    /** Closes this page and opens another in its place. */
    public void startWithPop(SupportFragment to) {
        SupportActivity activity = _mActivity;
        activity.manager().popBackStackImmediate();
        SupportFragment top = activity.getTopFragment();
        if (top != null) top.start(to);
    }

    private Bundle newBundle;

    /** Arguments handed to the open page when a SINGLETASK start brings it back. */
    public void putNewBundle(Bundle bundle) {
        newBundle = bundle;
    }

    protected void onNewBundle(Bundle args) {
    }

    /** Pages switch without animation here. */
    public long getEnterAnimDuration() {
        return 0;
    }

    public long getExitAnimDuration() {
        return 0;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Closes this page; the page that started it for a result gets onFragmentResult. */
    public void pop() {
        FragmentManager fm = _mActivity.manager();
        if (fm.getBackStackEntryCount() == 0) {
            _mActivity.onBackPressedSupport();
            return;
        }
        // Not immediate: pages still use their host right after super.pop().
        fm.popBackStack();
        if (requestCode >= 0 && resultTarget != null) {
            // The result goes to the page below once the pop has run and that page is in view again.
            final SupportFragment target = resultTarget;
            new Handler(Looper.getMainLooper()).post(() -> {
                fm.executePendingTransactions();
                target.onFragmentResult(requestCode, resultCode, resultData);
            });
        }
    }

    /** Closes pages down to the one of the given class (it too, when inclusive). */
    public void popTo(Class<?> fragmentClass, boolean includeTarget) {
        FragmentManager fm = _mActivity.manager();
        String name = fragmentClass.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(name, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // The root page is not on the back stack: close everything over it.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public <T extends SupportFragment> T findFragment(Class<T> cls) {
        return findIn(_mActivity.manager(), cls);
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null && _mActivity != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (view == null || _mActivity == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The page under this one in the activity's stack, or null. */
    public SupportFragment getPreFragment() {
        List<Fragment> fragments = _mActivity.manager().getFragments();
        if (fragments == null) return null;
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded()) return (SupportFragment) f;
        }
        return null;
    }

    static <T extends SupportFragment> T findIn(FragmentManager fm, Class<T> cls) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) return null;
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }
}
