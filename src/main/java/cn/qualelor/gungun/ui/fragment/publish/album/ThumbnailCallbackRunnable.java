/*
 * Delivers a finished load to its callback with the view, the bitmap (possibly null) and the
 * fallback path.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

class ThumbnailCallbackRunnable implements Runnable {
    final ThumbnailLoadThread task;

    ThumbnailCallbackRunnable(ThumbnailLoadThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onThumbnailLoaded(task.imageView, task.bitmap, task.fallbackPath);
    }
}
