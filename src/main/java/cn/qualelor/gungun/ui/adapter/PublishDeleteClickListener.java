/*
 * Forwards a delete tap with its cell index to the adapter's delete listener, if one is set;
 * removing the path and refreshing the list is that listener's job.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class PublishDeleteClickListener implements View.OnClickListener {
    final PublishImageAdapter adapter;
    final int position;

    PublishDeleteClickListener(PublishImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDeleteClick(position);
        }
    }
}
