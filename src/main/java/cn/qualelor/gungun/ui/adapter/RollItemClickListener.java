package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollItemClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;

    RollItemClickListener(RollAdapter2 adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // Reports the bound position through onLikeClick, not onRecommendClick. A null listener
        // means the click is ignored.
        if (adapter.listener != null)
            adapter.listener.onLikeClick(position);
    }
}
