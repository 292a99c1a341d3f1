/*
 * Handles a tap on an image row by reporting the work id, item type 2 and the cover path to
 * LabContentAdapter's listener, if one is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.LabContentOneLookInfo.Result;

class ImageItemClickListener implements View.OnClickListener {
    final LabContentAdapter owner;
    final Result result;

    ImageItemClickListener(LabContentAdapter owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v){
        if (owner.listener != null)
            owner.listener.onWorkAction(0, result.work_id, 2, result.getCover());
    }
}
