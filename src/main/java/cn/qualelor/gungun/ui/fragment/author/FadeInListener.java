/*
 * Animation listener for fading the owner's bottom bar in: it raises the owner's isAnimating flag
 * while the animation runs and, at the end, makes the bar visible and clears its animation.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final KoroPagesFragment owner;

    FadeInListener(KoroPagesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
        owner.bottomBar.setVisibility(View.VISIBLE);
        owner.bottomBar.clearAnimation();
    }
}
