/*
 * Base activity that registers each instance with the AppManager singleton in onCreate and removes
 * it in onDestroy. Between those points, onCreate runs a fixed setup order: layout, then views,
 * then data, then listeners, with each step supplied by the subclass. The class also wraps
 * activity launching with optional extras and reports page enter and leave to ShareHelper under
 * the tag. Fragments loaded through it use a horizontal slide animator.
 */
package cn.qualelor.gungun.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.qualelor.gungun.social.ShareHelper;

public abstract class BaseActivity extends me.yokeyword.fragmentation.SupportActivity {
    /**
     * Set to this in onCreate, so the launch overloads that start from it only work after onCreate
     * has run.
     */
    private     Activity activity;
    /**
     * Defaults to "BaseActivity". A subclass should set it before onResume so ShareHelper reports
     * its own page name.
     */
    protected   String tag = BaseActivity.class.getSimpleName();

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Unchecked cast: the type the caller assigns to decides T, so a wrong type fails at the
     * caller's assignment, not inside this method.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        cn.qualelor.gungun.AppManager.getInstance().addActivity(this);
        // A layout id of 0 skips setContentView, leaving the subclass to build its content in
        // initViews.
        if (getLayoutId() != 0) setContentView(getLayoutId());
        // Order matters: views must exist before initData fills them, and listeners are attached
        // last.
        initViews(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cn.qualelor.gungun.AppManager.getInstance().removeActivity(this);
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListeners();

    /** The view that holds the pages. */
    protected abstract int getContainerId();

    public void loadRootFragment(me.yokeyword.fragmentation.SupportFragment fragment) {
        loadRootFragment(getContainerId(), fragment);
    }

    /** Back on the last page; subclasses opened from outside the app go to the main screen here. */
    protected void returnToMain() {
    }

    @Override
    public void onBackPressedSupport() {
        // Runs before the library's back handling, so a subclass can open the main screen before
        // this page is popped or finished.
        returnToMain();
        super.onBackPressedSupport();
    }

    public void launch(Class<?> cls) {
        launch(activity, cls, null);
    }

    public void launch(Context context, Class<?> cls) {
        launch(context, cls, null);
    }

    /**
     * Starts from the stored activity. Extras are added only when the bundle is non-null.
     */
    public void launch(Class<?> cls, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bd != null) {
            intent.putExtras(bd);
        }
        activity.startActivity(intent);
    }

    public void launch(Context context, Class<?> cls, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bd != null) {
            intent.putExtras(bd);
        }
        context.startActivity(intent);
    }

    /**
     * This activity is the starter, so the result comes back to its own onActivityResult.
     */
    public void launchForResult(Class<?> cls, int requestCode) {
        launchForResult(this, cls, requestCode, null);
    }

    public void launchForResult(Activity activity, Class<?> cls, int requestCode) {
        launchForResult(activity, cls, requestCode, null);
    }

    public void launchForResult(Class<?> cls, int requestCode, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the given activity, not to this one.
     */
    public void launchForResult(Activity activity, Class<?> cls, int requestCode, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bd != null) {
            intent.putExtras(bd);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with leavePage in onPause, both keyed by tag. Changing the tag while resumed
        // reports mismatched page names.
        ShareHelper.enterPage(activity, tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ShareHelper.leavePage(activity, tag);

    }
}
