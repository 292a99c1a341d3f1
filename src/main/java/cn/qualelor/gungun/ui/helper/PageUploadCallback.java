/*
 * Handles replies to WorkPublisher.uploadWorkPage, the pic_type 2 page uploads. A null reply or a
 * failure ends the publish as failed. Otherwise progress rises, and a status of 0 ends the publish
 * as a success.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Upload callback for one page of a WorkPublisher. A nonzero status makes it ask the owner for the
 * next page, so pages are sent one after another.
 */
class PageUploadCallback extends ContextCallback<UploadResult> {

    final int pageIndex;
    final List pagePaths;
    final PublishResult publishResult;
    final WorkPublisher owner;

    PageUploadCallback(WorkPublisher owner, Context context, Class<UploadResult> valueType, int page, List pagePaths, PublishResult publishResult) {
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
        // Example: a local type 2 draft with 3 pages has doneSteps 1, coverCount 2 and totalSteps
        // 7; after page 3 this gives (1+1+2+3)/7 = 1.0, which closes the dialog.
        float progress = (owner.doneSteps + owner.baseStep + owner.coverCount + pageIndex) / (float) owner.totalSteps;
        owner.updateProgress(progress);
        if (result.status == 0) {
            owner.onPublishSuccess();
        } else {
            // pageIndex is this page's 1-based number, so it is also the 0-based index of the next
            // page.
            owner.uploadWorkPage(pagePaths, pageIndex, publishResult);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailed();
    }

}
