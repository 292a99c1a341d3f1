/*
 * Forwards a tap on a whole follower row to the adapter's OnFollowListener with the bound
 * position. It has no null check, so setOnFollowListener must be called before any row is tapped.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class FansItemClickListener implements View.OnClickListener{
    final FansAdapter adapter;
    final int position;

    FansItemClickListener(FansAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFollowClick(position);
    }


}
