/*
 * Forwards a tap on a collect icon to the owning adapter's listener, passing the row position
 * fixed at bind time; no listener means no action.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
    final LabContentAdapter owner;
    final int position;

    CollectClickListener(LabContentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        if (owner.listener != null)
            owner.listener.onCollectClick(position);
    }
}
