/*
 * Handles the reply to WorkPublisher's work request. A remote draft skips cover uploads: type 2
 * moves on to its page uploads and other types finish. A local draft first uploads its cover and
 * wide cover through uploadPage, and a null reply there counts as a failure. A network failure
 * ends the publish as failed.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;

import cn.qualelor.gungun.bean.PublishResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

class WorkPublishCallback extends ContextCallback<PublishResult> {
    final WorkPublisher owner;

    WorkPublishCallback(WorkPublisher owner, Context context, Class<PublishResult> valueType) {
        super(context, valueType);
        this.owner = owner;
    }

    @Override
    public void onSuccess(PublishResult result) {
        float progress = (owner.doneSteps + owner.baseStep) / (float) owner.totalSteps;
        owner.updateProgress(progress);

        if (!owner.local) {
            if (owner.draft.getType() == 2) {
                //上传图片
                owner.uploadWorkPage(owner.paths, 0, result);
            } else {//完成发布
                owner.onPublishSuccess();
            }
        } else {//本地文件：封面和宽封面图片上传
            if (result != null) {
                // List order fixes the server numbering: the cover is page 1 and the wide cover is
                // page 2.
                List covers = new ArrayList<>();
                covers.add(owner.draft.getCover());
                covers.add(owner.draft.getCover_w());
                owner.uploadPage(covers, 0, result);
            } else {
                owner.onPublishFailed();
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        owner.onPublishFailed();
    }

}
