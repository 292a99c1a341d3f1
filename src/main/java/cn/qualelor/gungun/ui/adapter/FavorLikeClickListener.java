/*
 * Handles a tap on a favorite's like icon: a logged-out user triggers onLoginRequired, a logged-in
 * one onLikeClick with the bound position; nothing happens without a listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class FavorLikeClickListener implements View.OnClickListener {
    final FavorAdapter owner;
    final int position;

    FavorLikeClickListener(FavorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v){
      if (!owner.appContext.isLoggedIn()) {
        if (owner.listener != null)
          owner.listener.onLoginRequired();
      } else if (owner.listener != null)
        owner.listener.onLikeClick(position);

    }
}
