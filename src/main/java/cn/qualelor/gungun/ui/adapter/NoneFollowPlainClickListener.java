/*
 * Tap handler for a type 0 row's follow button when showFollowButton is false, with the same steps
 * as NoneFollowClickListener. When the user is signed in, the follow action is posted at once
 * without a dialog. When signed out, the button returns to the blue none_follow label and
 * onFollowRefused fires if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.graphics.Color;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Fans;

class NoneFollowPlainClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final Fans.Fan fan;
    final FansAdapter.FansHolder holder;

    NoneFollowPlainClickListener(FansAdapter adapter, Fans.Fan fan, FansAdapter.FansHolder holder) {
        this.adapter = adapter;
        this.fan = fan;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isFollowEnabled()) {
            adapter.requestFollow(fan, AppConstants.FOLLOW_ACTION_FOLLOW, holder.followButton);
        } else {
            holder.followButton.setText(R.string.none_follow);
            holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
            if (adapter.listener != null) {
                adapter.listener.onFollowRefused();
            }
        }
    }
}
