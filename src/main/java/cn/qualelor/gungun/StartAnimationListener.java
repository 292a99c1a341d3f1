/*
 * When the start screen's fade-in animation ends, calls navigate(false) on the owning StartApp;
 * the start and repeat callbacks do nothing.
 */
package cn.qualelor.gungun;

import android.view.animation.Animation;

/**
 * 启动页渐显动画结束后进入导航
 */
class StartAnimationListener implements Animation.AnimationListener {
    final StartApp activity;

    StartAnimationListener(StartApp activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.navigate(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
