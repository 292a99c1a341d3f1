/*
 * Downloads an image into a given directory under a given file name for BigImageFragment. On
 * failure it shows a retry toast. On success it asks the system to scan the new file and then
 * shows a success toast. Download progress is ignored.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import cn.qualelor.gungun.http.callback.FileDownloadCallback;
import okhttp3.Call;

class ImageSaveCallback extends FileDownloadCallback{
    final BigImageFragment fragment;

    ImageSaveCallback(BigImageFragment fragment, String dir, String fileName) {
        super(dir, fileName);
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress, long total) {

    }

    @Override
    public void onFailure(Call call, Exception e) {
        Toast.makeText(fragment._mActivity, "保存失败,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(File response) {
        // Let the media scanner pick up the saved image
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request names the downloaded file through a file URI.
        scanIntent.setData(Uri.fromFile(response));
        fragment._mActivity.sendBroadcast(scanIntent);
        Toast.makeText(fragment._mActivity, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
