/*
 * When the user is logged in, passes the holder's position to its `SubscribeListener`, if one is
 * set. Logged-out users are sent to `fragment2.openSubscribePage` instead.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {

    final WorkTagHolder holder;

    SubscribeClickListener(WorkTagHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.appContext.isLoggedIn()) {
            //回调订阅
            if (holder.listener != null) {
                holder.listener.onSubscribe(holder.getPosition());
            }
        } else {
            holder.fragment2.openSubscribePage();
        }
    }
}
