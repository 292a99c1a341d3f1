/*
 * Handles the delete button. On the local-crop slot (view type 1) it clears localCrops; on any
 * other row it removes the cover at the bound position. All rows are then redrawn.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CoverDeleteClickListener implements View.OnClickListener
{
    final CoverSelectAdapter adapter;
    final int viewType;
    final int position;

    CoverDeleteClickListener(CoverSelectAdapter adapter, int viewType, int position)
    {
        this.adapter = adapter;
        this.viewType = viewType;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (viewType == 1) {
            adapter.localCrops.clear();
            // Only when the local slot was the selection does the selection reset and the change
            // listener get told. Removing a remote cover leaves selectedIndex unchanged.
            if (adapter.selectedIndex == adapter.covers.size()) {
                adapter.selectedIndex = -1;
                if (adapter.clearListener != null) {
                    adapter.clearListener.onCoverChanged();
                }
            }
        } else {
            adapter.covers.remove(position);
        }
        adapter.notifyDataSetChanged();
    }
}
