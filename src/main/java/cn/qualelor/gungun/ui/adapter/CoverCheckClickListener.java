/*
 * Toggles the cover selection when a row's check layer is tapped, then reports the change through
 * the adapter's CoverChangeListener if one is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CoverCheckClickListener implements View.OnClickListener
{
    final CoverSelectAdapter adapter;
    final int position;
    final CoverSelectAdapter.CoverViewHolder holder;

    CoverCheckClickListener(CoverSelectAdapter adapter, int position, CoverSelectAdapter.CoverViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the selected row unchecks only this holder's box and sets the index to -1, with
        // no full refresh. Tapping another row selects it and redraws every row so the old check
        // clears.
        if (position == adapter.selectedIndex) {
            holder.checkBox.setChecked(false);
            adapter.selectedIndex = -1;
        } else {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
        if (adapter.clearListener != null) {
            adapter.clearListener.onCoverChanged();
        }
    }
}
