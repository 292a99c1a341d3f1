/*
 * Declares the operations a zoomable image view exposes: a scale type, tap, matrix-change and
 * long-click listeners, a zoom on/off switch, min, mid and max scale levels with getters and
 * setters, zooming to a scale at a focus point, and reading the displayed rectangle.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView {

    public abstract void setScaleType(ImageView.ScaleType scaleType);

    /**
     * The tap and matrix listener types are nested in PhotoViewAttacher.
     */
    public abstract void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

    public abstract void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    public abstract void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener);

    public abstract void setOnLongClickListener(View.OnLongClickListener listener);

    public abstract boolean isZoomable();

    public abstract void setZoomable(boolean zoomable);

    public abstract float getScale();

    public abstract float getMinScale();

    public abstract float getMidScale();

    public abstract float getMaxScale();

    public abstract ImageView.ScaleType getScaleType();

    public abstract void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

    public abstract void setMinScale(float minScale);

    public abstract void setMidScale(float midScale);

    public abstract void setMaxScale(float maxScale);

    public abstract void zoomTo(float scale, float focusX, float focusY);

    public abstract RectF getDisplayRect();

}
