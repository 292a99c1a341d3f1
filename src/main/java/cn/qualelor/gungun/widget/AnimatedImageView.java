/*
 * Extends ImageView so animatable drawables start when set and stop when replaced, descending
 * through layer drawables. Detaching from the window stops the current one by clearing the image.
 */
package cn.qualelor.gungun.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.qualelor.gungun.ui.drawable.AnimatableDrawable;

/**
 * An {@link ImageView} that notifies its {@link Drawable}s, including the
 * layers of a {@link LayerDrawable}, when they are set or replaced.
 */
public class AnimatedImageView extends ImageView {

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Goes through the overridden setImageDrawable, so the drawable shown until now is stopped
        // and the view is left empty.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(drawable);
        // Start the new drawable before stopping the old one, and skip the stop when the same
        // instance is set again, or it would end up stopped while still displayed.
        setRunningState(drawable, true);
        if (oldDrawable != drawable) {
            setRunningState(oldDrawable, false);
        }
    }

    /**
     * Null and any drawable that is neither AnimatableDrawable nor LayerDrawable pass untouched;
     * layers recurse, so nesting depth does not matter.
     */
    private static void setRunningState(Drawable drawable, boolean toStart) {
        if (drawable instanceof AnimatableDrawable) {
            AnimatableDrawable animatableDrawable = (AnimatableDrawable) drawable;
            animatableDrawable.setRunning(toStart);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, numLayers = layerDrawable.getNumberOfLayers(); i < numLayers; i++) {
                setRunningState(layerDrawable.getDrawable(i), toStart);
            }
        }
    }
}
