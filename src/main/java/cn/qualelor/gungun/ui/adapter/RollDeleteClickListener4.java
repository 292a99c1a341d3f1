package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollDeleteClickListener4 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int userId;

    RollDeleteClickListener4(RollAdapter2 adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Forwards the user id fixed at bind time to onPicClick. With no listener, the click is
        // ignored.
        if (adapter.listener != null)
            adapter.listener.onPicClick(userId);
    }
}
