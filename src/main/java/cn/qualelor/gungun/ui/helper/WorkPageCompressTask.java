/*
 * Compresses every entry in a WorkPublisher's paths on a background thread. Each image is saved
 * into tempDir, and the saved path replaces the list entry. Back on the main thread, the task sets
 * progress to doneSteps/totalSteps and calls createWorkTotal, which sends the work request.
 */
package cn.qualelor.gungun.ui.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.qualelor.gungun.util.BitmapDecoder;
import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class WorkPageCompressTask extends AsyncTask<Void, Void, Boolean> {

    final WorkPublisher owner;

    WorkPageCompressTask(WorkPublisher owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        for (int i = 0; i < owner.paths.size(); i++) {
            String path = owner.paths.get(i);
            InputStream is = null;
            try {
                is = new FileInputStream(path);
                Bitmap bitmap = BitmapDecoder.decodeStream(is, 800, 800);
                String targetPath = ImageFileUtils.saveCompressedBitmap(owner.tempDir,
                        System.currentTimeMillis() + "_" + i + ".jpg", bitmap);
                if (!TextUtils.isEmpty(path)) {
                    //替换图片
                    owner.paths.set(i, targetPath);
                }
            } catch (IOException e1) {
                // A page that can't be read keeps its original path, and the loop moves on.
                e1.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return true;
    }

    protected void onPostExecute(Boolean ok) {
        onCompressed(ok);
    }

    //压缩图片成功回调
    protected void onCompressed(Boolean ok) {
        super.onPostExecute(ok);
        // Example: a local type 2 draft with 3 pages has doneSteps 1 and totalSteps 7, so this
        // shows 1/7.
        float progress = owner.doneSteps / (float) owner.totalSteps;
        owner.updateProgress(progress);
        owner.createWorkTotal();
    }
}
