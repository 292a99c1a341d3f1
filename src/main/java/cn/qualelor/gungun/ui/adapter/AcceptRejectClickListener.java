/*
 * Builds a two-choice popup for one MeRequestAdapter row and hands it to the adapter's callback.
 * Without a callback, nothing happens.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.widget.PopupWindow;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class AcceptRejectClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int workId;

    AcceptRejectClickListener(MeRequestAdapter adapter, int workId) {
        this.adapter = adapter;
        this.workId = workId;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            // workId serves as an index into adapter.results. The row's work_id is read at click
            // time as a String and passed with that index and secondMode.
            PopupWindow popup = adapter.createPopupWindow("\u63A5\u53D7", "\u62D2\u7EDD", adapter.secondMode, String.valueOf(((MeRequestAppointInfo.Result)adapter.results.get(this.workId)).work_id), workId);
            adapter.callback.onPopupShown(popup);
        }
    }
}
