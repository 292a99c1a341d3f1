// Stand-in for the Scissors library's (com.lyft:scissors) CropView: an ImageView that shows a picture
// under a centred viewport (ratio from the cropviewViewportRatio attribute, else the view's own),
// lets the user move it with one finger and zoom it with two, and crops what lies in the viewport.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;

public class CropView extends ImageView {

    private static final int MAX_SIDE = 2048;

    private final Paint dimPaint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF viewport = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float viewportRatio;
    private Bitmap bitmap;
    private float scale;
    private float minScale;
    private float transX;
    private float transY;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            viewportRatio = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto",
                    "cropviewViewportRatio", 0f);
        }
        dimPaint.setColor(Color.argb(128, 0, 0, 0));
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (bitmap == null) {
                    return true;
                }
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), 8 * minScale / scale));
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale *= factor;
                applyMatrix();
                return true;
            }
        });
    }

    public Extensions extensions() {
        return new Extensions();
    }

    /** Loading helpers, as extensions().load(file). */
    public class Extensions {
        /** Decodes the picture, shrunk to at most MAX_SIDE pixels a side, and shows it. */
        public void load(File file) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MAX_SIDE
                    || options.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetMatrix();
    }

    /** The part of the picture inside the viewport, at viewport size; null without a picture. */
    public Bitmap crop() {
        if (bitmap == null || viewport.width() < 1 || viewport.height() < 1) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap((int) viewport.width(), (int) viewport.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-viewport.left, -viewport.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float ratio = viewportRatio > 0 ? viewportRatio : (float) w / h;
        float vw = Math.min(w, h * ratio);
        float vh = vw / ratio;
        viewport.set((w - vw) / 2, (h - vh) / 2, (w + vw) / 2, (h + vh) / 2);
        if (bitmap == null) {
            return;
        }
        // The smallest scale at which the picture still covers the viewport, centred in it.
        minScale = Math.max(vw / bitmap.getWidth(), vh / bitmap.getHeight());
        scale = minScale;
        transX = viewport.centerX() - bitmap.getWidth() * scale / 2;
        transY = viewport.centerY() - bitmap.getHeight() * scale / 2;
        applyMatrix();
    }

    private void applyMatrix() {
        if (bitmap == null) {
            return;
        }
        // Keep the viewport covered by the picture.
        transX = Math.min(viewport.left, Math.max(viewport.right - bitmap.getWidth() * scale, transX));
        transY = Math.min(viewport.top, Math.max(viewport.bottom - bitmap.getHeight() * scale, transY));
        matrix.setScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dim everything outside the viewport.
        canvas.drawRect(0, 0, getWidth(), viewport.top, dimPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, dimPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, dimPaint);
    }
}
