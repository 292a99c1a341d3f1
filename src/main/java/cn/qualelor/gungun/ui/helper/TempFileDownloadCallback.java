/*
 * Receives one page image download for DraftPublisher.publish, saved in the temp directory under a
 * per-index name. When the file arrives, its path replaces the URL at index in owner.pagePaths.
 * onFinish counts this branch as done, and the last branch to finish calls createWork.
 */
package cn.qualelor.gungun.ui.helper;

import java.io.File;

import cn.qualelor.gungun.http.callback.FileDownloadCallback;
import okhttp3.Call;

class TempFileDownloadCallback extends FileDownloadCallback {

    final DraftPublisher owner;
    final int index;
    final int totalCount;

    TempFileDownloadCallback(DraftPublisher owner, String baseDir, String fileName, int index, int totalCount) {
        super(baseDir, fileName);
        this.owner = owner;
        this.index = index;
        this.totalCount = totalCount;
    }

    @Override
    public void onProgress(float fraction, long speed) {

    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(File file) {
        // If no file is present, the URL stays in pagePaths.
        if (file.exists()) {
            owner.pagePaths.set(index, file.getAbsolutePath());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.completedCount++;
        if (owner.completedCount >= totalCount) {
            owner.createWork();
        }
    }
}
