/*
 * When the user is logged in, reports the holder's position to its `RelationListener`, if one is
 * set. Otherwise it asks `fragment4` to open `openHotTagDialog`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

class FollowClickListener implements View.OnClickListener {

    final SearchUserHolder holder;

    FollowClickListener(SearchUserHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.appContext.isLoggedIn()) {
            if (holder.listener != null) {  //回调监听器
                holder.listener.onRelationChange(holder.getPosition());
            }
        } else {
            holder.fragment4.openHotTagDialog();
        }
    }
}
