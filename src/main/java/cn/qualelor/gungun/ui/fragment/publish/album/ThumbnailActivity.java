/*
 * Activity base that fills ImageViews with thumbnails, serving them from a soft-reference cache
 * keyed by path or, on a miss, decoding them on a new ThumbnailLoadThread per request. That thread
 * stores its result through cacheBitmap and delivers it by posting to handler, so callbacks run on
 * the thread that created the activity.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailActivity extends Activity{
    
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();
    /**
     * Soft references let the collector drop bitmaps under memory pressure; a cleared entry counts
     * as a miss.
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    
    public void cacheBitmap(String path, Bitmap bitmap){
        // Empty paths and null bitmaps are skipped, so a failed decode is not cached and will be
        // tried again.
        if(TextUtils.isEmpty(path) || bitmap == null)   return;
        bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
    }
    
    public void loadThumbnail(ImageView view, String thumb, String origin, ThumbnailCallback callback){
        String key = null;
        boolean isThumbPath = false;
        if(TextUtils.isEmpty(thumb) && TextUtils.isEmpty(origin)){
            Log.e(tag, "no paths pass in");
            return;
        }
        
        // The thumbnail path wins as the cache key; the original is used only when no thumbnail
        // path is given.
        if(!TextUtils.isEmpty(thumb)){
            isThumbPath = true;
            key = thumb;
        }
        else if(!TextUtils.isEmpty(origin))   key = origin;
        else    return;
        
        if(bitmapCache.containsKey(key)){
            Bitmap b = bitmapCache.get(key).get();
            if(b != null){
                if(callback != null)
                    callback.onThumbnailLoaded(view, b, origin);
                view.setImageBitmap(b);
                Log.d(tag, "hit cache");
                return;
            }
        }
        
        // Clears any image left from an earlier request; on a miss the loaded bitmap reaches the
        // view only through the callback.
        view.setImageBitmap(null);
        new ThumbnailLoadThread(this, isThumbPath, thumb, origin, key, callback, view).start();
    }
    
    public Bitmap decodeThumbnail(String path) throws IOException {
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, opt);
        stream.close();
        int outWidth = 256;
        int outHeight = 256;
        int sampleSize = 0;
        // Same sampling as AlbumData but capped at 256: a 1024x768 image stops at sampleSize 2
        // (256x192), giving inSampleSize 4.
        while ((opt.outWidth >> sampleSize) > outWidth
                || (opt.outHeight >> sampleSize) > outHeight) {
            sampleSize++;
        }
        stream = new BufferedInputStream(new FileInputStream(new File(path)));
        opt.inSampleSize = (int) Math.pow(2, sampleSize);
        opt.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(stream, null, opt);
        } finally {
            stream.close();
        }
    }
    
    public interface ThumbnailCallback{
        public void onThumbnailLoaded(ImageView view, Bitmap bitmap, Object... extras);
    }
}
