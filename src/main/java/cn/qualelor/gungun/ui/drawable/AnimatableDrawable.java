package cn.qualelor.gungun.ui.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A Drawable with an animation that AnimatedImageView starts when it is shown and stops when it
 * is replaced.
 */
public abstract class AnimatableDrawable extends Drawable implements Animatable {

    public void setRunning(boolean running) {
        if (running) {
            start();
        } else {
            stop();
        }
    }
}
