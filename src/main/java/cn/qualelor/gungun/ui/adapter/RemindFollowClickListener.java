/*
 * Forwards a tap on a follow notice's follow button, together with the row position, to the
 * adapter's listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RemindFollowClickListener implements View.OnClickListener {
    final RemindNotifyAdapter adapter;

    final int position;

    RemindFollowClickListener(RemindNotifyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, and the tap is dropped while the listener is null.
        if (adapter.listener != null) {
            adapter.listener.onFollowClick(position);
        }
    }
}
