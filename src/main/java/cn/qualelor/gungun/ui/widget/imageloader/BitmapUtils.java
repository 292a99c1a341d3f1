/*
 * Decodes image files into RGB_565 bitmaps, optionally subsampled to fit a maximum width or
 * height. It writes bitmaps out as JPEG, either at full quality or at the highest quality step
 * that fits a size limit in kilobytes. The compressFile methods chain a load and a save, then
 * delete the source when deleteOld is set. That deletion runs only if the save returned without an
 * exception.
 */
package cn.qualelor.gungun.ui.widget.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public Bitmap loadBitmap(String pathName) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;

        // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888, so
        // transparent areas are lost.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bmp = BitmapFactory.decodeFile(pathName, opts);
        return bmp;
    }

    public void saveBitmap(Bitmap bmp, String savePath)
            throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(savePath);
        try {
            // Writes JPEG at quality 100. A failed close is only printed, while a path that cannot
            // be opened surfaces as FileNotFoundException from the stream constructor.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap loadSampledBitmap(String pathName, float maxWidth,
                                    float maxHeight) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels; the flag is cleared before the real decode.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;
        int actualWidth = opts.outWidth;
        int actualHeight = opts.outHeight;

        int desiredWidth = 0;
        // The step is the longer side divided by its limit, truncated. A 4000x3000 file with
        // maxWidth 1000 gives 4 and decodes to about 1000x750. Square images and images within
        // their limit get 1, and so does a width of 1500 against 1000, since 1.5 truncates to 1.
        if (actualWidth > actualHeight && actualWidth > maxWidth) {
            desiredWidth = (int) (opts.outWidth / maxWidth);
        } else if (actualWidth < actualHeight && actualHeight > maxHeight) {
            desiredWidth = (int) (opts.outHeight / maxHeight);
        } else {
            desiredWidth = 1;
        }

        opts.inSampleSize = desiredWidth > 0 ? desiredWidth : 1;
        Bitmap bmp = BitmapFactory.decodeFile(pathName, opts);

        return bmp;
    }

    public Bitmap compressSampledBitmap(Bitmap src, float maxWidth,
                                        float maxHeight) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Integer division by 1024 compares whole kilobytes: 1200 KB of JPEG exceeds 1024 and is
        // re-encoded at quality 50.
        if (outputStream.toByteArray().length / 1024 > 1024) {

            outputStream.reset();
            src.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        }

        ByteArrayInputStream fis = new ByteArrayInputStream(
                outputStream.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(fis, null, opts);
        opts.inJustDecodeBounds = false;
        int actualWidth = opts.outWidth;
        int actualHeight = opts.outHeight;

        int desiredWidth = 0;
        if (actualWidth > actualHeight && actualWidth > maxWidth) {
            desiredWidth = (int) (opts.outWidth / maxWidth);
        } else if (actualWidth < actualHeight && actualHeight > maxHeight) {
            desiredWidth = (int) (opts.outHeight / maxHeight);
        } else {
            desiredWidth = 1;
        }
        opts.inSampleSize = desiredWidth > 0 ? desiredWidth : 1;
        // The bounds decode consumed the first stream, so a fresh stream over the same bytes feeds
        // the real decode.
        fis = new ByteArrayInputStream(outputStream.toByteArray());
        Bitmap bmp = BitmapFactory.decodeStream(fis, null, opts);

        return bmp;
    }

    public void compressFileSampled(String sourcePath, String destPath,
                                    float maxWidth, float maxHeight, boolean deleteOld)
            throws FileNotFoundException {
        Bitmap bmp = loadSampledBitmap(sourcePath, maxWidth, maxHeight);
        saveBitmap(bmp, destPath);

        if (deleteOld) {
            File file = new File(sourcePath);
            if (file.exists())
                file.delete();
        }
    }

    public void saveBitmapWithLimit(Bitmap src, String savePath, int maxSize)
            throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Quality drops by 10 per pass until the whole-kilobyte size is at most maxSize. For
        // example, maxSize 200 with 450, 300 and 190 KB at qualities 100, 90 and 80 writes the
        // quality-80 bytes. Quality 0 is the last attempt, and its bytes are written even if still
        // too large.
        while (outputStream.toByteArray().length / 1024 > maxSize && quality > 0) {
            outputStream.reset();
            quality = quality - 10;
            src.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

        }
        FileOutputStream fos = new FileOutputStream(savePath);
        try {
            fos.write(outputStream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }

    }

    public void saveSampledBitmap(Bitmap src, String savePath, float maxWidth,
                                  float maxHeight) throws FileNotFoundException {

        // The output of the quality-50 pass, if one ran, is decoded and then re-encoded at quality
        // 100 by saveBitmap.
        Bitmap bmp = compressSampledBitmap(src, maxWidth, maxHeight);
        saveBitmap(bmp, savePath);

    }

    public void compressFileWithLimit(String sourcePath, String destPath,
                                      int maxSize, boolean deleteOld) throws IOException {
        // Loads at full resolution, so only the JPEG quality is lowered to meet maxSize.
        Bitmap bmp = loadBitmap(sourcePath);
        saveBitmapWithLimit(bmp, destPath, maxSize);
        if (deleteOld) {
            File file = new File(sourcePath);
            if (file.exists())
                file.delete();
        }
    }

}
