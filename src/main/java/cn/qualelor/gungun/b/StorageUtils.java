/*
 * Chooses the directory for cached files: the app's external cache directory, or the internal
 * cache directory when getExternalCacheDir returns null.
 */
package cn.qualelor.gungun.b;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存目录。
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 外部存储上的应用缓存目录，不可用时用内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
