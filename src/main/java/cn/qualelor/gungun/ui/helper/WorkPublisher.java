/*
 * Sends a Draft to the server as a work, showing progress in a dialog. When there are page paths,
 * publish has WorkPageCompressTask compress them before createWorkTotal posts the work fields;
 * with no pages, it posts at once. WorkPublishCallback then sends a local draft's two covers
 * through uploadPage and WorkPageUploadCallback. Type 2 pages go through uploadWorkPage and
 * PageUploadCallback, one request at a time. The helpers read and change the package fields
 * directly, and setDraft must run before publish.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.CryptoUtils2;
import cn.qualelor.gungun.common.FileSizeUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.net.request.FormRequest;
import cn.qualelor.gungun.ui.dialog.ProgressDialog;
import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkPublisher {

    Context context;
    private ProgressDialog progressDialog;
    private StateListener listener;


    int baseStep = 1;//基准步数
    int totalSteps;//总步数
    /**
     * 1 when there are pages to compress, else 0; this is the step WorkPageCompressTask completes.
     */
    int doneSteps;//完成步数
    /**
     * Two cover uploads for a local draft, none otherwise.
     */
    int coverCount;

    /**
     * Copied from the draft in setDraft. It decides whether covers are sent as form values or
     * uploaded as files.
     */
    boolean local;
    Draft draft;

    /**
     * Read from the app context in setDraft and used in every request and upload key.
     */
    private int userId;
    /**
     * Page paths; WorkPageCompressTask replaces each entry with its compressed copy.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Made fresh for each publish that has pages; DraftCleanupTask deletes it.
     */
    String tempDir;

    public WorkPublisher(Context context) {
        this.context = context;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * The draft must not be null, because isLocal is called on it here.
     */
    public void setDraft(Draft draft) {
        this.draft = draft;
        local = draft.isLocal();
        userId = AppUtils.getAppContext(context).getUserId();
    }

    public void publish() {
        if (draft == null)
            return;
        paths.clear();
        // A null path list leaves paths empty.
        if (draft.getPath() != null && draft.getPath().size() >= 0) {
            paths.addAll(draft.getPath());
        }
        //本地文件的情况下多上传两个步骤
        coverCount = local ? 2 : 0;
        // Compression runs only when there are pages, so its step is reserved only then.
        doneSteps = paths.size() > 0 ? 1 : 0;
        // Example: a local type 2 draft with 3 pages gives 1 + 1 + 2 + 3 = 7 steps. A remote draft
        // with no pages gives 1. Pages count only for type 2, the only type that uploads them.
        totalSteps = baseStep + doneSteps + coverCount + (paths == null || draft.getType() != 2 ? 0 : paths.size());
        showDialog();
        // With no pages, compression is skipped and the request goes out at once, without a new
        // temp directory.
        if (paths.size() == 0) {
            createWorkTotal();
        } else {
            // A new directory named by the current time keeps this run's files apart from earlier
            // runs.
            tempDir = ImageFileUtils.getPublishSubDir(context, System.currentTimeMillis() + "");
            new WorkPageCompressTask(this).execute();//压缩本地图
        }
    }

    final void createWorkTotal() {
        try {
            // page_count is at least 1, even for a draft with no pages.
            int mPageCount = paths != null && paths.size() > 0 ? paths.size() : 1;
            String total_tags = StringUtils.join(draft.getTag_total());
            String labels = StringUtils.join(draft.getTag());

            String at_users = "";
            List<Follow> calls = draft.getCall();
            // Example: calls for users 12 and 40 give work_call_user "12,40"; no calls give an
            // empty string.
            if (calls != null && calls.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < calls.size(); i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(calls.get(i).userid);
                }
                at_users = builder.toString();
            }
            // A work added to an existing set (KoroPublishFragment) goes to that set.
            FormRequest request = HttpClient.post()
                    .url(draft.getTotal_id() > 0 ? ApiConfig.RELEASE_WORK_URL : ApiConfig.RELEASE_WORK_TOTAL_URL)
                    .addParam("work_total_id", draft.getTotal_id() > 0 ? String.valueOf(draft.getTotal_id()) : null)
                    .addParam("work_total_title", draft.getTitle_total())
                    .addParam("work_total_property", String.valueOf(draft.getPropert()))
                    .addParam("work_total_tag", total_tags)
                    .addParam("work_tag", labels)
                    .addParam("work_total_play_way", draft.getPlay_way())
                    .addParam("work_title", draft.getTitle())
                    .addParam("work_call_user", at_users)
                    .addParam("userid", String.valueOf(userId))
                    .addParam("work_type", String.valueOf(draft.getType()))
                    .addParam("page_count", String.valueOf(mPageCount))
                    .addParam("last_id", "0");
            // A remote draft sends its covers as plain values. A local draft uploads them as files
            // after the work is created.
            if (!local) {
                request.addParam("cover", draft.getCover())
                        .addParam("cover_w", draft.getCover_w());
            }
            // Only type 1 sends text content.
            if (draft.getType() == 1) {
                request.addParam("work_content", draft.getContent());
            }
            request.build().execute(new WorkPublishCallback(this, context, PublishResult.class));
        } catch (Exception e) {
            // An exception while building is only printed, so no callback runs and the dialog
            // stays open.
            e.printStackTrace();
        }
    }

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

    /**
     * Broadcasts a refresh action so listening screens can reload the works list. The cast
     * requires that this publisher was built with a FragmentActivity.
     */
    final void onPublishSuccess() {
        Toast.makeText(context, "发布成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction("android.cn.qualelor.gungun.refresh.mine.works");
        ((FragmentActivity) context).sendBroadcast(intent);
        cleanup(true);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Failure here also deletes a local draft's cover folder, closes the dialog and does not call
     * the listener.
     */
    final void onPublishFailed() {
        Toast.makeText(context, "发布失败", Toast.LENGTH_LONG).show();
        cleanup(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Uploads one cover image, numbered page+1 on the server as pic_type 1 under work_total_id.
     * Its key comes from CryptoUtils2.encrypt over the user id, total id, number and a fixed
     * suffix. An index past the end sends nothing. The callback receives page+1, which is the next
     * cover index.
     */
    void uploadPage(List<String> pagePaths, int page, PublishResult publishResult) {
        int index = page;
        if (index <= pagePaths.size() - 1) {
            int startIndex = index;
            startIndex++;
            String key = CryptoUtils2.encrypt(userId + String.valueOf(publishResult.work_total_id) + startIndex + "YOUR_UPLOAD_SALT");
            File file = new File(pagePaths.get(index));
            // The formatted size is only printed to standard output.
            String fileSize1 = FileSizeUtils.formatSize(FileSizeUtils.getFileSize(pagePaths.get(index)));
            System.out.println("当前文件的大小   " + fileSize1);
            HttpClient.post()
                    .url(publishResult.up_server)
                    .addParam("userid", String.valueOf(userId))
                    .addParam("page", String.valueOf(startIndex))
                    .addParam("works_id", String.valueOf(publishResult.work_total_id))
                    .addParam("key", key)
                    .addFile("userhead", file.getName(), file)
                    .addParam("test", String.valueOf(ApiConfig.apiVersion))
                    .addParam("src_server_id", String.valueOf(publishResult.src_server_id))
                    .addParam("pic_type", String.valueOf(1))
                    .build()
                    .execute(new WorkPageUploadCallback(this, context, UploadResult.class, startIndex, pagePaths, publishResult));
        }
    }

    /**
     * Uploads page images as pic_type 2 under work_id. Each response goes to
     * PageUploadCallback.
     */
    final void uploadWorkPage(List<String> pagePaths, int pageId, PublishResult publishResult) {
        int index = pageId;
        if (index <= pagePaths.size() - 1) {
            int startIndex = index;
            startIndex++;
            // The key uses work_id here, where uploadPage uses work_total_id; each matches the
            // works_id sent with it.
            String key = CryptoUtils2.encrypt(userId + String.valueOf(publishResult.work_id) + startIndex + "YOUR_UPLOAD_SALT");
            File file = new File(pagePaths.get(index));
            String fileSize1 = FileSizeUtils.formatSize(FileSizeUtils.getFileSize(pagePaths.get(index)));
            System.out.println("当前文件的大小   " + fileSize1);
            HttpClient.post()
                    .url(publishResult.up_server)
                    .addParam("userid", String.valueOf(userId))
                    .addParam("page", String.valueOf(startIndex))
                    .addParam("works_id", String.valueOf(publishResult.work_id))
                    .addParam("key", key)
                    .addFile("userhead", file.getName(), file)
                    .addParam("test", String.valueOf(ApiConfig.apiVersion))
                    .addParam("src_server_id", String.valueOf(publishResult.src_server_id))
                    .addParam("pic_type", String.valueOf(2))
                    .build()
                    .execute(new PageUploadCallback(this, context, UploadResult.class,
                            startIndex, pagePaths, publishResult));
        }
    }

    /**
     * removeCache is passed through to DraftCleanupTask.
     */
    private void cleanup(boolean removeCache) {
        // removeCache true also makes DraftCleanupTask delete a local draft's cover folder.
        DraftCleanupTask cacheCleanTask = new DraftCleanupTask(this, removeCache);
        cacheCleanTask.execute();
    }
}
