/*
 * Decodes image files into bitmaps no wider or taller than 1000 pixels by reading the bounds first
 * and then decoding with a power-of-two sample size, and keeps static selection state for the
 * whole process.
 */
package cn.qualelor.gungun.ui.fragment.publish.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumData {

    /**
     * Static, so one count and one list are shared by every caller in the process.
     */
    public static int selectedTotal = 0;
    public static ArrayList<AlbumImage> selectedImages = new ArrayList<AlbumImage>();

    public static Bitmap decodeSampled(String path) throws IOException {
        BufferedInputStream stream = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, opt);
        stream.close();
        int outWidth = 1000;
        int outHeight = 1000;
        int sampleSize = 0;
        // Halve until both dimensions fit within the limit
        while ((opt.outWidth >> sampleSize) > outWidth
                || (opt.outHeight >> sampleSize) > outHeight) {
            sampleSize++;
        }
        // The first stream was used up by the bounds pass, so a fresh one is opened for the real
        // decode.
        stream = new BufferedInputStream(new FileInputStream(new File(path)));
        // For a 3000x2000 image the loop stops at sampleSize 2 (750x500), giving inSampleSize 4.
        opt.inSampleSize = (int) Math.pow(2, sampleSize);
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, opt);
        stream.close();
        return bitmap;
    }
}
