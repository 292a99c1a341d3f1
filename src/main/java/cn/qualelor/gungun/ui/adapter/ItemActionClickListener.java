/*
 * Forwards a tap to the owning CommentAdapter3's more listener as a report menu request for the
 * bound position, and does nothing when that listener is not set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

    final CommentAdapter3 owner;
    final int position;

    ItemActionClickListener(CommentAdapter3 owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.moreListener != null) {
            owner.moreListener.showReportMenu(position);
        }
    }
}
