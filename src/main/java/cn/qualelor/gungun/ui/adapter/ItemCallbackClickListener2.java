/*
 * Forwards a follow-button click on a FollowAdapter2 row to the adapter's listener with the
 * position fixed at bind time. With no listener, the click is dropped.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class ItemCallbackClickListener2 implements View.OnClickListener {
    final FollowAdapter2 adapter;
    final int position;

    ItemCallbackClickListener2(FollowAdapter2 adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onFollowButtonClick(position);
    }
}
