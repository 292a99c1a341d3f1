/*
 * Forwards a tap to the owning CommentAdapter3's comment listener as onItemClick with the bound
 * position; with no listener set, the tap is ignored.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class ItemCallbackClickListener implements View.OnClickListener{

    final CommentAdapter3 owner;
    final int position;

    ItemCallbackClickListener(CommentAdapter3 owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.commentListener != null) {
            owner.commentListener.onItemClick(position);
        }
    }
}
