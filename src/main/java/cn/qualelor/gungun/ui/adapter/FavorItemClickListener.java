/*
 * Handles a tap on a favorite row by passing the row position and work picture path captured at
 * bind time to the adapter's listener, if one is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class FavorItemClickListener implements View.OnClickListener {
    final FavorAdapter owner;
    final int position;
    final String workPic;

    FavorItemClickListener(FavorAdapter owner, int position, String workPic) {
        this.owner = owner;
        this.position = position;
        this.workPic = workPic;
    }

    @Override
    public void onClick(View v){
      if (owner.listener != null)
        owner.listener.onItemClick(position, workPic);
    }
}
