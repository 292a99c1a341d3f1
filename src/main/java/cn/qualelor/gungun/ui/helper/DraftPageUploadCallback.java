/*
 * Handles the server reply to one page upload of a DraftPublisher and chains the next page. A null
 * reply or a network failure ends the publish as failed. Otherwise progress rises, and a nonzero
 * status makes the owner upload the page at pageIndex. That value is this page's 1-based number,
 * so it is also the 0-based index of the next page.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.List;

import okhttp3.Call;

class DraftPageUploadCallback extends ContextCallback<UploadResult> {

    final int pageIndex;
    final List pagePaths;
    final PublishResult publishResult;
    final DraftPublisher owner;

    DraftPageUploadCallback(DraftPublisher owner, Context context, Class<UploadResult> valueType, int page, List pagePaths, PublishResult publishResult) {
        super(context, valueType);
        this.owner = owner;
        this.pageIndex = page;
        this.pagePaths = pagePaths;
        this.publishResult = publishResult;
    }

    @Override
    public void onSuccess(UploadResult result) {
        if (result == null) {
            owner.onPublishFailed();
            return;
        }
        // Example: with 4 pages, coverStep 1 and baseStep 1, totalSteps is 6; after page 2 this
        // gives (1+1+2)/6 ≈ 0.67, and after page 4 it gives 6/6 = 1.0, which closes the dialog.
        float progress = (owner.coverStep + owner.baseStep + pageIndex) / (float) owner.totalSteps;
        owner.updateProgress(progress);
        if (result.status == 0) {//上传完成
            owner.onPublishSuccess();
        } else {//上传下一张
            owner.uploadPage(pagePaths, pageIndex, publishResult);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailed();
    }
}
