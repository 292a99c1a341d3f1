package cn.qualelor.gungun.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片文件的解码与 Uri 到文件路径的转换。
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 按最大宽高解码文件；读不了时返回 null
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // Scaling to maxWidth and maxHeight is left to BitmapDecoder; the finally block closes
            // the stream whether decoding returns or throws.
            return BitmapDecoder.decodeStream(in, maxWidth, maxHeight);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when the FileInputStream constructor fails, for example on a missing
            // path, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * file:// Uri 的路径；其他 Uri 返回 null
     */
    public static String getPathFromUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 通过媒体库查询 content:// Uri 对应的文件路径；查不到时返回 null
     */
    public static String queryPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // moveToFirst is false for an empty result, and only the first row is read if several
            // match; a missing DATA column throws, is caught below, and gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
