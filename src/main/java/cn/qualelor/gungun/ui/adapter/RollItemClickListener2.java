/*
 * Reports the bound position through onLikeClick on the adapter listener. The click is ignored
 * when no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RollItemClickListener2 implements View.OnClickListener {
    final RollAdapter2 adapter;
    final int pos;

    RollItemClickListener2(RollAdapter2 adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onLikeClick(pos);
    }
}
