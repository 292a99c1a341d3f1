// Stand-in for the Fragmentation library (me.yokeyword), which no registry serves: an activity
// that holds a stack of SupportFragment pages in one container and hands the back key to them.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public <T extends SupportFragment> T findFragment(Class<T> cls) {
        return SupportFragment.findIn(getSupportFragmentManager(), cls);
    }

    /** The page on top of the stack, or null. */
    SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) return null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) return (SupportFragment) f;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.dispatchBackPressed()) return;
        if (top != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            top.pop();
            return;
        }
        onBackPressedSupport();
    }

    /** Back with no page left to close. */
    public void onBackPressedSupport() {
        finish();
    }

    FragmentManager manager() {
        return getSupportFragmentManager();
    }
}
