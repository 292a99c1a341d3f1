/*
 * Measures how many bytes a file or directory tree holds on disk and turns a byte count into short
 * text. getFileSize(String) walks directories recursively, and formatSize stands on its own.
 */
package cn.qualelor.gungun.common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小的计算与显示。
 */
public class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * 文件的字节数；目录为其中所有文件之和，不存在时为 0
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /**
     * A directory gives an array from listFiles, while a plain file or a missing path gives null.
     * Null is therefore the leaf case: a file returns its length and anything else returns 0.
     */
    private static long getFileSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * 显示成 "0B"、"512B"、"1.5KB"、"2.31MB"、"1.02GB"
     */
    public static String formatSize(long size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1536 gives 1536/1024 =
        // 1.5, shown as "1.5KB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
