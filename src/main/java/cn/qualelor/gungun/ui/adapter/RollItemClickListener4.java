package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollItemClickListener4 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int pos;

    RollItemClickListener4(RollAdapter2 adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View view) {
        // Reports the bound position through onCommentClick. It is ignored without a listener.
        if (adapter.listener != null)
            adapter.listener.onCommentClick(pos);
    }
}
