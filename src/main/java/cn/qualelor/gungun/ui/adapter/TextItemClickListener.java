/*
 * Handles a tap on an article row by reporting the work id with item type 1 and an empty url to
 * the adapter's listener, if one is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.LabContentOneLookInfo.Result;

class TextItemClickListener implements View.OnClickListener {
    final LabContentAdapter owner;
    final Result result;

    TextItemClickListener(LabContentAdapter owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v){
        if (owner.listener != null)
            owner.listener.onWorkAction(0, result.work_id, 1, "");
    }
}
