/*
 * Describes one gallery image by name, thumbnail path, full path and selection flag, and decodes
 * its bitmap lazily on first request.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public class AlbumImage implements Serializable{

    public String name;
    public String thumbPath;
    public String path;
    public boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * Decodes path through AlbumData.decodeSampled on the first call and keeps the result; if
     * decoding throws, the trace is printed, null is returned and the next call tries again.
     */
    public Bitmap getBitmap() {
        if(bitmap==null){
            try {
                bitmap =AlbumData.decodeSampled(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        }
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private Bitmap bitmap;
   
}
