/*
 * Stateless singleton that totals and empties the app's internal and external cache directories.
 */
package cn.qualelor.gungun.util;

import android.content.Context;

import java.io.File;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.FileSizeUtils;

/**
 * 设置页的缓存大小显示与清除：内部和外部的应用缓存目录。
 */
public class CacheHelper {

    private static final CacheHelper INSTANCE = new CacheHelper();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存总大小，如 "1.5MB"
     */
    public String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            // getExternalCacheDir returns null when external storage is unavailable, so that entry
            // is skipped.
            if (dir != null) {
                size += FileSizeUtils.getFileSize(dir.getPath());
            }
        }
        return FileSizeUtils.formatSize(size);
    }

    /**
     * 删除缓存目录里的所有内容 (保留目录本身)；耗时，应在后台线程调用
     */
    public void clearCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // listFiles gives null for a missing or unreadable directory, which is then skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted one by one so the cache directories themselves stay.
                    ImageFileUtils.deleteRecursively(child.getPath());
                }
            }
        }
    }

    public void showClearingTip(Context context) {
        // Only shows the toast; the clearing itself is a separate clearCache call.
        AppUtils.showToast(context, "正在清除缓存…");
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }
}
