/*
 * Uses workId as an index into adapter.results and passes that row's to_userid field to
 * onUserClick. The row is read at click time, and the click is ignored with no callback.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class ToUserIdClickListener2 implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int workId;

    ToUserIdClickListener2(MeRequestAdapter adapter, int workId) {
        this.adapter = adapter;
        this.workId = workId;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null)
            adapter.callback.onUserClick(((MeRequestAppointInfo.Result)this.adapter.results.get(this.workId)).to_userid);
    }
}
