/*
 * Background load for one thumbnail request: decodes, caches the result under cacheKey and, when a
 * callback exists, posts its delivery to the owner's handler.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbnailLoadThread extends Thread {
    Bitmap bitmap;
    final boolean fromFile;
    final String filePath;
    final String fallbackPath;
    final String cacheKey;
    final ThumbnailActivity.ThumbnailCallback callback;
    final ImageView imageView;
    final ThumbnailActivity owner;

    ThumbnailLoadThread(ThumbnailActivity owner, boolean fromFile, String filePath, String fallbackPath, String cacheKey, ThumbnailActivity.ThumbnailCallback callback, ImageView imageView) {
        this.owner = owner;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.fallbackPath = fallbackPath;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try{
            // fromFile means a thumbnail path was given: it is decoded at full size, and only if
            // that yields null is the original decoded with sampling. Any exception is swallowed,
            // leaving bitmap null.
            if(fromFile){
                bitmap = BitmapFactory.decodeFile(filePath);
                if(bitmap == null)
                    bitmap = owner.decodeThumbnail(fallbackPath);
            } else {
                bitmap = owner.decodeThumbnail(fallbackPath);
            }
        } catch(Exception e){
        }
        
        if(bitmap == null){
        	
        }
        Log.e(owner.tag, "-------thumb------" + bitmap);
        // A null bitmap is ignored by cacheBitmap, but the callback is still posted and receives
        // it.
        owner.cacheBitmap(cacheKey, bitmap);
        if(callback != null)
            owner.handler.post(new ThumbnailCallbackRunnable(this));
    }
}
