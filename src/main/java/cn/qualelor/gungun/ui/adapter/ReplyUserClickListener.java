/*
 * Reports a user click for one MeRequestAdapter row by passing that row's to_userid to the
 * callback.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class ReplyUserClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int position;

    ReplyUserClickListener(MeRequestAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // The row is read from adapter.results at click time by the bound position, so the list
        // must still hold that index.
        if (adapter.callback != null)
            adapter.callback.onUserClick(((MeRequestAppointInfo.Result)adapter.results.get(position)).to_userid);
    }
}
