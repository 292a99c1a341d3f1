/*
 * Reports a tap on a recommended work with a picture. It calls onWorkClick with type 2 and the
 * picture path that was captured at bind time.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class RemindWorkPicClickListener implements View.OnClickListener {
    final RemindNotifyAdapter adapter;

    final int position;

    final String picUrl;

    RemindWorkPicClickListener(RemindNotifyAdapter adapter, int position, String picUrl) {
        this.adapter = adapter;
        this.position = position;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // work_id is read at click time, while the path is fixed at construction, so both come
            // from the same row only if the list is unchanged in between.
            adapter.listener.onWorkClick(0, adapter.results.get(position).work_id, 2, picUrl);
        }
    }
}
