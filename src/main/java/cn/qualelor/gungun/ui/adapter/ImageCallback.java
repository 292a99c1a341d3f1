package cn.qualelor.gungun.ui.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.qualelor.gungun.ui.fragment.publish.album.ThumbnailActivity;

/**
 * Puts a loaded thumbnail on its ImageView, but only while the view is still tagged with the same
 * picture path: AlbumAdapter recycles rows while thumbnails load.
 */
class ImageCallback implements ThumbnailActivity.ThumbnailCallback {
    final AlbumAdapter adapter;

    ImageCallback(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onThumbnailLoaded(ImageView view, Bitmap bitmap, Object... extras) {
        String path = extras != null && extras.length > 0 ? (String) extras[0] : null;
        if (view == null || bitmap == null) {
            Log.w(adapter.tag, "no thumbnail for " + path);
            return;
        }
        if (path != null && path.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
