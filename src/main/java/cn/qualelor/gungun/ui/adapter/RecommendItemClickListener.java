/*
 * Forwards a row tap to the adapter's item listener with the position captured when the row was
 * bound; a null listener ignores the tap.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RecommendItemClickListener implements View.OnClickListener {
    final MyRecommendAdapter2 adapter;
    final int position;

    RecommendItemClickListener(MyRecommendAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
