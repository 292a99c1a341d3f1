/*
 * Writes JPEG files into directories under the directory returned by
 * StorageUtils.getCacheDirectory, and deletes files or whole trees. saveCompressedBitmap reports
 * failure by throwing IOException, while the crop savers catch it, delete any partial file and
 * return null. Every write goes through writeJpeg, which creates the parent directory, compresses
 * at quality 85 and closes the stream even when compression fails.
 */
package cn.qualelor.gungun.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.qualelor.gungun.b.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布作品时用到的临时图片文件：压缩图、裁剪图和它们的目录。
 */
public class ImageFileUtils {

    private static final int JPEG_QUALITY = 85;

    private ImageFileUtils() {
    }

    /**
     * 缓存目录下的 publish/name 目录 (不存在时创建)，返回其路径
     */
    public static String getPublishSubDir(Context context, String name) {
        File dir = new File(StorageUtils.getCacheDirectory(context), "publish" + File.separator + name);
        // The result of mkdirs is ignored; an existing directory is fine.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 把 bitmap 存成 dir/name 的 JPEG，返回文件路径
     */
    public static String saveCompressedBitmap(String dir, String name, Bitmap bitmap) throws IOException {
        File file = new File(dir, name);
        // Throws on a null bitmap or failed compression, and any partly written file stays in
        // place.
        writeJpeg(file, bitmap);
        return file.getPath();
    }

    /**
     * 第一步 (矩形) 裁剪结果：缓存目录下 crop/name/rect.jpg
     */
    public static File saveCropRect(Context context, String name, Bitmap bitmap) {
        return saveCrop(context, name, "rect.jpg", bitmap);
    }

    /**
     * 第二步 (正方形) 裁剪结果，用作封面：缓存目录下 crop/name/square.jpg
     */
    public static File saveCropSquare(Context context, String name, Bitmap bitmap) {
        return saveCrop(context, name, "square.jpg", bitmap);
    }

    /**
     * 删除文件或整个目录；path 为空时什么也不做
     */
    public static void deleteRecursively(String path) {
        if (path != null && path.length() > 0) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        // Children go first because a directory can be deleted only when empty; listFiles is null
        // for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result of delete is ignored, so a failure is not reported.
        file.delete();
    }

    private static File saveCrop(Context context, String name, String fileName, Bitmap bitmap) {
        File dir = new File(StorageUtils.getCacheDirectory(context), "crop" + File.separator + name);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            writeJpeg(file, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a half-written file; null tells the caller that saving failed.
            file.delete();
            return null;
        }
        return file;
    }

    private static void writeJpeg(File file, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            // Reported as IOException so the catch in saveCrop also covers a null bitmap.
            throw new IOException("no bitmap for " + file);
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // compress returns false rather than throwing, so the failure becomes an IOException
            // here.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("compress failed for " + file);
            }
            out.flush();
        } finally {
            // Closes the stream on both the success and the failure paths.
            out.close();
        }
    }
}
