/*
 * Reports a tap on a status-7 row's target name by passing the result's to_userid to the adapter's
 * callback.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RequestToUserClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;

    final int position;

    RequestToUserClickListener(MeRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // The callback is read at click time, and the tap is ignored while it is null.
        if (adapter.callback != null) {
            adapter.callback.onUserClick(adapter.results.get(position).to_userid);
        }
    }
}
