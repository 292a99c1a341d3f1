package cn.qualelor.gungun.ui.adapter;

import android.view.View;

/**
 * Forwards a collect-button tap for the bound position; the button's selected state is left to the
 * listener.
 */
class CollectToggleClickListener implements View.OnClickListener
{
    final CollectRollAdapter adapter;
    final int position;

    CollectToggleClickListener(CollectRollAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.listener != null) {
            adapter.listener.onCollectClick(position);
        }
    }
}
