/*
 * Sends a Draft's work fields and page images to the server, showing progress in a dialog. publish
 * splits the page paths into existing local files to compress and other paths to download, both
 * into a fresh temp directory. Each finished branch raises completedCount, and the last one calls
 * createWork. DraftPublishCallback then starts the type 2 page uploads, which go one at a time
 * through uploadPage and DraftPageUploadCallback. The helper classes read and change the package
 * fields directly, so setDraft must run before publish.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.FileDownloadCallback;
import cn.qualelor.gungun.net.request.FormRequest;
import cn.qualelor.gungun.ui.dialog.ProgressDialog;
import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftPublisher {

    private StateListener listener;
    private Context context;
    private ProgressDialog progressDialog;

    Draft draft;
    /**
     * One progress step for the work request itself.
     */
    int baseStep = 1;//基准步数
    /**
     * Copied from the draft; the helpers replace entries in place with temp file paths, so each
     * index still matches the draft's page.
     */
    List<String> pagePaths = new ArrayList<>();
    String tempDir;//临时目录
    /**
     * Finished preparation branches, reset in publish and incremented by PageCompressTask and
     * TempFileDownloadCallback.
     */
    int completedCount = 0;//完成个数
    int totalSteps;//总步数
    /**
     * 1 when any page needs compressing or downloading, else 0; it reserves a progress step for
     * that preparation.
     */
    int coverStep;

    public DraftPublisher(Context context) {
        this.context = context;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }


    /***
     * 设置草稿
     *
     * @param draft
     */
    public void setDraft(Draft draft) {
        this.draft = draft;
    }

    //发布草稿
    public void publish() {
        // With no draft, publish does nothing and shows no dialog.
        if (draft == null)
            return;
        final List<Integer> toCompressIndices, toDownloadIndices;//需要处理下载图片列表

        // Clearing first keeps a repeated publish from adding the pages twice.
        this.pagePaths.clear();
        if (draft.getPath() != null) {
            pagePaths.addAll(draft.getPath());
        }
        toDownloadIndices = new ArrayList<>();
        toCompressIndices = new ArrayList<>();

        for (int i = 0; i < pagePaths.size(); i++) {
            String file = pagePaths.get(i);
            File temp = new File(file);
            // A path naming an existing file is compressed; anything else is fetched as a URL.
            if (temp.exists()) {
                toCompressIndices.add(i);
            } else {
                toDownloadIndices.add(i);
            }
        }
        // Example: 3 pages with two local and one remote give coverStep 1 and totalSteps 1 + 1 + 3
        // = 5.
        coverStep = toCompressIndices.size() > 0 || toDownloadIndices.size() > 0 ? 1 : 0;
        totalSteps = baseStep + coverStep + (pagePaths == null ? 0 : pagePaths.size());
        showDialog();

        // With no pages, the work request goes out at once and no temp directory is made.
        if (toDownloadIndices.size() == 0 && toCompressIndices.size() == 0) {
            createWork();
        } else {
            tempDir = ImageFileUtils.getPublishSubDir(context, System.currentTimeMillis() + "");
            int requestSubCount;//请求子链接总数
            // All local pages together count as one branch, and each download counts as one.
            // Example: 2 local and 3 remote pages give 3 + 1 = 4, so createWork runs when
            // completedCount reaches 4.
            requestSubCount = toDownloadIndices.size() + (toCompressIndices.size() > 0 ? 1 : 0);
            // Reset before any branch starts, because every branch increments it.
            completedCount = 0;
            if (toCompressIndices.size() > 0) {
                new PageCompressTask(this, toCompressIndices, requestSubCount).execute();//压缩本地图片
            }
            //下载网络图片
            if (toDownloadIndices.size() > 0) {
                for (int i = 0; i < toDownloadIndices.size(); i++) {
                    final int index = toDownloadIndices.get(i);
                    String url = pagePaths.get(index);
                    // Each download is saved as tempfile_<index>.jpg in tempDir. Local and remote
                    // indexes come from the same loop and never overlap, so no name collides with
                    // a compressed page.
                    FileDownloadCallback fileCallback = new TempFileDownloadCallback(
                            this, tempDir,
                            "tempfile_" + index + ".jpg",
                            index, requestSubCount);
                    // All downloads start together, and their callbacks can finish in any order.
                    HttpClient.get().
                            url(url).build().execute(fileCallback);
                }
            }
        }
    }


    /**
     * Posts the draft's work fields; page_count is the page count, or 1 with no pages. Type 1
     * posts to MODIFY_WORK_URL. Type 2 posts to UPDATE_WORK_PIC_URL and adds the source server id
     * and page count. For other types no URL is set here. An exception while building is only
     * printed, so no callback runs and the dialog stays as it is.
     */
    final void createWork() {
        try {
            int mPageCount = pagePaths != null && pagePaths.size() > 0 ? pagePaths.size() : 1;
            String tagIds = StringUtils.join(draft.getTag());
            FormRequest request = HttpClient.post()
                    .addParam("userid", String.valueOf(draft.getUserId()))
                    .addParam("work_id", String.valueOf(draft.getWork_id()))
                    .addParam("work_title", draft.getTitle())
                    .addParam("work_tag", tagIds)
                    .addParam("work_content", draft.getContent());
            if (draft.getType() == 1) {
                request.url(ApiConfig.MODIFY_WORK_URL);
            } else if (draft.getType() == 2) {
                request.url(ApiConfig.UPDATE_WORK_PIC_URL);
                request.addParam("src_server_id", String.valueOf(draft.getSrc_server_id()));
                request.addParam("page_count", String.valueOf(mPageCount));
            }
            request.build().execute(new DraftPublishCallback(this, context, PublishResult.class));
            // Reuses the dialog created in publish and shows it again.
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is created once per publisher and reused by later publishes.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.show();
    }

    /**
     * Progress is a fraction of totalSteps. A value of exactly 1.0 closes the dialog, and calls
     * made while the dialog is hidden are ignored.
     */
    void updateProgress(float progressValue) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progressValue);
            if (progressValue == 1.0f) progressDialog.dismiss();
        }
    }

    final void onPublishSuccess() {
        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
        // Type 1 has no page uploads after the work request, so its progress is completed here.
        if (draft != null && draft.getType() == 1) updateProgress(1.0f);
        // Success also removes a local draft's cover folder, which failure keeps.
        cleanup(true);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Failure removes only the temp directory and closes the dialog; the listener is not called.
     */
    final void onPublishFailed() {
        Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
        cleanup(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uploads the page at index page, numbered page+1 on the server as pic_type 2 under work_id.
     * Its key comes from CryptoUtils2.encrypt over the user id, work id, page number and a fixed
     * suffix. An index past the end sends nothing. The callback receives page+1, which is the next
     * index to send.
     */
    void uploadPage(List<String> pagePaths, int page, PublishResult publishResult) {
        int index = page;
        if (index <= pagePaths.size() - 1) {
            int startIndex = index + 1;
            String key = CryptoUtils2.encrypt(draft.getUserId() + "" + publishResult.work_id + startIndex + "YOUR_UPLOAD_SALT");
            File file = new File(pagePaths.get(index));
            HttpClient.post()
                    .url(publishResult.up_server)
                    .addParam("userid", String.valueOf(draft.getUserId()))
                    .addParam("page", String.valueOf(startIndex))
                    .addParam("works_id", String.valueOf(publishResult.work_id))
                    .addParam("key", key)
                    .addFile("userhead", file.getName(), file)
                    .addParam("test", String.valueOf(ApiConfig.apiVersion))
                    .addParam("src_server_id", String.valueOf(publishResult.src_server_id))
                    .addParam("pic_type", String.valueOf(2))
                    .build()
                    .execute(new DraftPageUploadCallback(this, context, UploadResult.class, startIndex, pagePaths, publishResult));
        }
    }

    /**
     * AsyncTask keeps the file deletion off the main thread.
     */
    private void cleanup(boolean deleteCover) {
        new DraftFileCleanupTask(this, deleteCover).execute();
    }

}
