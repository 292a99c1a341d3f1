/*
 * Compresses a DraftPublisher's local page images on a background thread, and the whole batch
 * counts as one branch of publish's preparation. Each listed index is decoded through
 * BitmapDecoder with 800 by 800 limits and saved in the owner's tempDir as tempfile_<index>.jpg.
 * The saved path then replaces the old one in owner.pagePaths. Back on the main thread, the task
 * raises completedCount and calls createWork once all branches are done.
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
import java.util.List;

class PageCompressTask extends AsyncTask<Void, Void, Boolean> {

    final DraftPublisher owner;
    final List pathsToCompress;//需要压缩图片列表：本地图片索引集合(pagePaths)
    /**
     * Total number of preparation branches, not the number of pages; it is compared with
     * completedCount.
     */
    final int pageCount;

    PageCompressTask(DraftPublisher owner, List pathsToCompress, int pageCount) {
        this.owner = owner;
        this.pathsToCompress = pathsToCompress;
        this.pageCount = pageCount;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        for (int i = 0; i < pathsToCompress.size(); i++) {
            int index = (Integer) pathsToCompress.get(i);
            String path = owner.pagePaths.get(index);
            InputStream is = null;
            try {
                is = new FileInputStream(path);
                Bitmap bitmap = BitmapDecoder.decodeStream(is, 800, 800);
                String targetPath = ImageFileUtils.saveCompressedBitmap(owner.tempDir,
                        "tempfile_" + index + ".jpg", bitmap);
                if (!TextUtils.isEmpty(path)) {
                    //替换图片
                    owner.pagePaths.set(index, targetPath);
                }
            } catch (IOException e1) {
                // A page that can't be read keeps its original path, because the exception skips
                // the replacement, and the loop moves on.
                e1.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onCompressed(aBoolean);
    }

    //压缩图片成功回调
    protected void onCompressed(Boolean ok) {
        super.onPostExecute(ok);
        owner.completedCount++;
        // If downloads are still pending, createWork waits for whichever branch finishes last.
        if (owner.completedCount >= pageCount) {
            owner.createWork();
        }
    }
}
