/*
 * Forwards a cell tap's index to the adapter's item listener, if one is set. An index equal to
 * paths.size() is the add tile, not an image.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class PublishItemClickListener implements View.OnClickListener {
    final PublishImageAdapter adapter;
    final int position;

    PublishItemClickListener(PublishImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
