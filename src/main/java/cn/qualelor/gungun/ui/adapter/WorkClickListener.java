/*
 * Handles a tap on a work row by passing the captured Result's work_id, not the row position, to
 * onOpenWork; nothing happens without a listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.LabContentOneLookInfo.Result;

class WorkClickListener implements View.OnClickListener {
    final LabContentAdapter owner;
    final Result result;

    WorkClickListener(LabContentAdapter owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v){
        if (owner.listener != null)
            owner.listener.onOpenWork(result.work_id);
    }
}
