/*
 * Forwards a tap on an article row's like icon to the adapter's listener with the position fixed
 * at bind time.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class TextLikeClickListener implements View.OnClickListener {
    final LabContentAdapter owner;
    final int position;

    TextLikeClickListener(LabContentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        if (owner.listener != null)
            owner.listener.onLikeClick(position);
    }
}
