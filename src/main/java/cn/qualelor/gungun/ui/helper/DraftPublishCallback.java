/*
 * Handles the reply to DraftPublisher's work request. On success, progress moves to (coverStep +
 * baseStep)/totalSteps. A type 2 draft then starts its page uploads from index 0 with the returned
 * PublishResult, while any other type finishes at once. A failure ends the publish as failed.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

import okhttp3.Call;

class DraftPublishCallback extends ContextCallback<PublishResult> {
    final DraftPublisher owner;

    DraftPublishCallback(DraftPublisher owner, Context context, Class<PublishResult> valueType) {
        super(context, valueType);
        this.owner = owner;
    }

    @Override
    public void onSuccess(PublishResult result) {
        float progress = (owner.coverStep + owner.baseStep) / (float) owner.totalSteps;
        owner.updateProgress(progress);
        if (owner.draft.getType() == 2) {
            //上传图片
            owner.uploadPage(owner.pagePaths, 0, result);
        } else {//完成发布
            owner.onPublishSuccess();
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailed();
    }

}
