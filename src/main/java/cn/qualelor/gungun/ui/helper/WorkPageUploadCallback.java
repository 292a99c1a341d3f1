/*
 * Handles replies to WorkPublisher.uploadPage, which sends a local draft's cover images one at a
 * time as pic_type 1. After each reply, progress rises and the next cover is sent while any
 * remain. After the last cover, a type 2 draft moves on to its pages through uploadWorkPage, and
 * other types finish. A null reply or a failure ends the publish as failed.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.bean.UploadResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.List;

import okhttp3.Call;

class WorkPageUploadCallback extends ContextCallback<UploadResult> {

    final int pageIndex;
    final List pagePaths;
    final PublishResult publishResult;
    final WorkPublisher owner;

    WorkPageUploadCallback(WorkPublisher owner, Context context, Class<UploadResult> valueType, int page, List pagePaths, PublishResult publishResult) {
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
        // Example: for a local type 2 draft with 3 pages, doneSteps is 1 and totalSteps is 7, so
        // after the second cover this gives (1+1+2)/7.
        float progress = (owner.doneSteps + owner.baseStep + pageIndex) / (float) owner.totalSteps;
        owner.updateProgress(progress);
        // pageIndex is 1-based, so it equals pagePaths.size() once the last cover is done. The
        // reply's status is not read here.
        if (pageIndex >= pagePaths.size()) {//完成上传
            if (owner.draft.getType() == 2) {
                //上传图片
                owner.uploadWorkPage(owner.paths, 0, publishResult);
            } else {//完成发布
                owner.onPublishSuccess();
            }
        } else {
            owner.uploadPage(pagePaths, pageIndex, publishResult);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailed();
    }
}
