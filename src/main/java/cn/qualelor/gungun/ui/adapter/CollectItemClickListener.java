/*
 * Handles a tap on a whole row of CollectRollAdapter by passing the row's id, its update flag and
 * its bound position to the adapter's CollectRollListener. Nothing happens when no listener is
 * set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.CollectRollInfo;

class CollectItemClickListener implements View.OnClickListener
{
    final CollectRollAdapter adapter;
    final int position;
    final CollectRollInfo.Result item;

    CollectItemClickListener(CollectRollAdapter adapter, int position, CollectRollInfo.Result item)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            // The id is read from the adapter's list when the tap happens, while is_updata comes
            // from the item captured when the row was bound.
            adapter.listener.onItemClick(adapter.results.get(position).work_total_id, item.is_updata, position);
        }
    }
}
