/*
 * Tap handler for the follow button on rows whose type is neither 0 nor 1, when showFollowButton
 * is false. When the user is signed in, the confirm dialog opens with the cancel action. When
 * signed out, the button returns to the blue none_follow label and onFollowRefused fires if a
 * listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.graphics.Color;
import android.view.View;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Fans;

class MutualFollowPlainClickListener implements View.OnClickListener{
    final FansAdapter adapter;
    final Fans.Fan fan;
    final FansAdapter.FansHolder holder;

    MutualFollowPlainClickListener(FansAdapter adapter, Fans.Fan fan, FansAdapter.FansHolder holder){
        this.adapter = adapter;
        this.fan = fan;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.isFollowEnabled()) {
            adapter.showFollowDialog(fan, holder.followButton,AppConstants.FOLLOW_ACTION_CANCEL);
        } else {
            holder.followButton.setText(R.string.none_follow);
            holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
            if (adapter.listener != null) {
                adapter.listener.onFollowRefused();
            }
        }
    }
}
