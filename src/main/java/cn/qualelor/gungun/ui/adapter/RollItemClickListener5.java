package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollItemClickListener5 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int position;

    RollItemClickListener5(RollAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reports the bound position through onRecommendClick, not onLikeClick. A null listener
        // means the click is ignored.
        if (adapter.listener != null)
            adapter.listener.onRecommendClick(position);
    }
}
