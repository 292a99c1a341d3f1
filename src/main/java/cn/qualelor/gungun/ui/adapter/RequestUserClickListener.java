/*
 * Reports an avatar tap on any request row by passing the result's to_userid, read through
 * getTo_userid, to the adapter's callback.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RequestUserClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;

    final int position;

    RequestUserClickListener(MeRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // The callback is read at click time, and the tap is ignored while it is null.
        if (adapter.callback != null) {
            int id = adapter.results.get(position).getTo_userid();
            adapter.callback.onUserClick(id);
        }
    }
}
