/*
 * Reads a whole stream into memory, reads only the image bounds to pick a power-of-two sample
 * size, decodes at that size and then scales down to fit the limits.
 */
package cn.qualelor.gungun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按最大宽高解码图片，避免把大图整张读进内存。
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * 读完 in 并解码，结果不超过 maxWidth x maxHeight (保持比例)；不是图片时返回 null。
     * in 由调用方关闭。
     */
    public static Bitmap decodeStream(InputStream in, int maxWidth, int maxHeight) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        // Buffered once so the same bytes can be decoded twice, first for bounds and then for
        // pixels.
        byte[] data = buffer.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample while halving again would still leave a side at or above its limit.
        // Example: 4000x3000 with 1080x1080 limits stops at sample 2, about 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example: min(1080/2000, 1080/1500) = 0.54, giving 1080x810.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            // Each side stays at least 1 pixel.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
