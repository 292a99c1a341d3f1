/*
 * Forwards the user id fixed at construction to onPicClick without checking the listener. A null
 * adapter.listener throws on click.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollDeleteClickListener6 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int userId;

    RollDeleteClickListener6(RollAdapter2 adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPicClick(userId);
    }
}
