/*
 * Queues an installer package download with the system DownloadManager and returns the download
 * id, or -1.
 */
package cn.qualelor.gungun.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.qualelor.gungun.common.AppUtils;

/**
 * 用系统下载管理器下载新版本安装包，通知栏显示进度，完成后可点开安装。
 */
public class ApkDownloader {

    private ApkDownloader() {
    }

    /**
     * 开始下载 url，title 显示在通知栏；返回下载任务 id，无法下载时返回 -1
     */
    public static long download(Context context, String url, String title) {
        // An empty url shows a toast and returns -1 without touching the system service.
        if (StringUtils.isEmpty(url)) {
            AppUtils.showToast(context, "下载地址无效");
            return -1;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            // No download service: -1, without a toast.
            return -1;
        }
        // DownloadManager.Request throws IllegalArgumentException for schemes other than http and
        // https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // Marks the file as an Android package so opening the finished download goes to the
        // installer.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "gungun.apk");
        AppUtils.showToast(context, "开始下载");
        return manager.enqueue(request);
    }
}
