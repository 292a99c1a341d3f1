package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollDeleteClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int userId;

    RollDeleteClickListener(RollAdapter2 adapter, int index) {
        this.adapter = adapter;
        userId = index;
    }

    @Override
    public void onClick(View view) {
        // Forwards the user id fixed at bind time to onPicClick. With no listener, there is no
        // action.
        if (adapter.listener != null)
            adapter.listener.onPicClick(userId);
    }
}
