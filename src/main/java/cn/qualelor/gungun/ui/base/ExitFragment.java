/*
 * Loading fragment for a top-level screen. lazyLoad shows loading only once the fragment is both
 * created and visible. It does this a single time unless preload is set. Leaving by the back key
 * takes two presses within two seconds, and ExitHandler resets the hint flag once that window
 * ends.
 */
package cn.qualelor.gungun.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;

public abstract class ExitFragment extends LoadingFragment {
    private boolean visible;
    private boolean created;
    private boolean preload;
    private boolean loaded;
    /**
     * Static, so the flag is shared by every ExitFragment. A first press on one screen arms the
     * second press on another.
     */
    static boolean exitHintShown = false;
    Handler exitHandler = new ExitHandler(this);
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        created = true;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // The hint can arrive before onActivityCreated; lazyLoad then does nothing until both
        // flags are true.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Example: with preload false, the first created-and-visible call shows loading and sets
        // loaded, so later calls skip. With preload true, loaded stays false and every such call
        // shows loading again.
        if (visible && created && !loaded) {
            showLoading();
            if (!preload) loaded = true;
        }
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }


    public void onReady() {}

    @Override
    public boolean onBackPressedSupport() {
        return handleBackPress();
    }

    // The first press shows an exit hint and is consumed; a second press within two seconds is not.
    private boolean handleBackPress() {
        if (!exitHintShown) {
            exitHintShown = true;
            AppUtils.showToast(_mActivity, R.string.aNewExit);
            // A second press before this message arrives returns false, leaving the library to
            // handle back.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
            return true;
        }
        return false;
    }


}
