/*
 * Tap handler for a type 0 row's follow button when showFollowButton is true. When the user is
 * signed in, it posts the follow action straight away with no confirm dialog, passing the button
 * so the reply handler can update it. When signed out, it resets the label and calls
 * onFollowRefused if a listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.graphics.Color;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Fans;

class NoneFollowClickListener implements View.OnClickListener{
    final FansAdapter adapter;
    final Fans.Fan fan;
    final FansAdapter.FansHolder holder;

    NoneFollowClickListener(FansAdapter adapter, Fans.Fan fan, FansAdapter.FansHolder holder){
        this.adapter = adapter;
        this.fan = fan;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isFollowEnabled()) {
            adapter.requestFollow(fan, AppConstants.FOLLOW_ACTION_FOLLOW, holder.followButton);
        } else {
            //未登录
            holder.followButton.setText(R.string.none_follow);
            holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
            if (adapter.listener != null) {
                adapter.listener.onFollowRefused();
            }
        }
    }
}
