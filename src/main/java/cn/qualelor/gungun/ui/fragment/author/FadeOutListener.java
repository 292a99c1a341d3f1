/*
 * Animation listener for fading the bottom bar out: the bar is set GONE as soon as the animation
 * starts, isAnimating stays true until it ends, and the animation is then cleared.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final KoroPagesFragment owner;

    FadeOutListener(KoroPagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.bottomBar.setVisibility(View.GONE);
        owner.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
        owner.bottomBar.clearAnimation();
    }
}
