/*
 * Sends getTo_userid() of the row at index workId in adapter.results to onUserClick. The row is
 * read at click time, and there is no action without a callback.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class ToUserIdClickListener5 implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int workId;

    ToUserIdClickListener5(MeRequestAdapter adapter, int workId) {
        this.adapter = adapter;
        this.workId = workId;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null)
            adapter.callback.onUserClick(((MeRequestAppointInfo.Result)this.adapter.results.get(this.workId)).getTo_userid());
    }
}
