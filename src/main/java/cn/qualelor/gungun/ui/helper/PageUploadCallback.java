package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.net.callback.ContextCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Upload callback for one page of a PublishTask. A nonzero status makes it ask the owner for the
 * next page, so pages are sent one after another.
 */
class PageUploadCallback extends ContextCallback<UploadResult> {

    final int pageIndex;
    final List pagePaths;
    final PublishResult publishResult;
    final PublishTask owner;

    PageUploadCallback(PublishTask owner, Context context, Class<UploadResult> valueType, int page, List pagePaths, PublishResult publishResult) {
        super(context, valueType);
        this.owner = owner;
        this.pageIndex = page;
        this.pagePaths = pagePaths;
        this.publishResult = publishResult;
    }

    @Override
    public void onResult(UploadResult result) {
        // A null result ends the publish as a failure.
        if (result == null) {
            owner.onPublishFailure();
            return;
        }
        float progress = (owner.uploadedCount + owner.baseSteps + pageIndex) / (float) owner.totalSteps;
        owner.updateProgress(progress);
        // Status 0 means the server reports the upload finished. Any other status passes pageIndex
        // back unchanged as the next page to upload.
        if (result.status == 0) {
            owner.onPublishSuccess();
        } else {
            owner.uploadPicture(pagePaths, pageIndex, publishResult);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailure();
    }

}
