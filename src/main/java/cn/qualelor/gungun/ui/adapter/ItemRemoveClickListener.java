package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {
    final FollowAdapter2 adapter;
    final int position;

    ItemRemoveClickListener(FollowAdapter2 adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // Reports an avatar click at the bound position only. The adapter's own list is not touched here.
        if (adapter.listener != null)
            adapter.listener.onAvatarClick(position);
    }
}
