/*
 * Applies the reply to a follow or unfollow request to one fan and its row label. On the follow
 * path, code 0 sets fan.type to 1 (label follow_over) or 2 (one_another_follow); on the unfollow
 * path, code 0 sets type 0 (none_follow). In both cases the label text and color change, a toast
 * appears, and the whole adapter is refreshed. A non-zero code shows a failure toast and changes
 * nothing. An action that matches neither constant only refreshes the adapter.
 */
package cn.qualelor.gungun.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.bean.UserOperateDataNew;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

/**
 * Applies the reply of FansAdapter.requestFollow to the fan and the row's label. action is the
 * AppConstants.FOLLOW_ACTION_* that was sent. Failed requests change nothing.
 */
class FollowCallback extends HttpCallback {
    /**
     * Uses the adapter's parsers, its context and its prebuilt toast, all reached through
     * package-level access.
     */
    final FansAdapter adapter;
    final int action;
    final TextView followText;
    final Fans.Fan fan;

    FollowCallback(FansAdapter adapter, int action, TextView followText, Fans.Fan fan) {
        this.adapter = adapter;
        this.action = action;
        this.followText = followText;
        this.fan = fan;
    }

    /**
     * Empty, so a network or HTTP failure leaves the fan and label unchanged and shows no toast.
     */
    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String response) {
        if (action == AppConstants.FOLLOW_ACTION_FOLLOW) {
            UserOperateDataNew data = adapter.parseOperateDataNew(response);
            if (data != null && data.code == 0) {
                // Relation 1 is a plain follow; anything else is mutual.
                fan.type = data.data != null && data.data.relation != 1 ? 2 : 1;
                followText.setText(fan.type == 1 ? R.string.follow_over : R.string.one_another_follow);
                followText.setTextColor(Color.parseColor("#8e8e93"));
                adapter.toast.show();
            } else {
                AppUtils.showToast(adapter.context, "关注失败");
                // Returning here skips the refresh below, since nothing changed.
                return;
            }
        } else if (action == AppConstants.FOLLOW_ACTION_CANCEL) {
            if (adapter.parseOperateData(response).code == 0) {
                // Type 0 makes the next rebind treat the row as not followed, matching the
                // none_follow label set here.
                fan.type = 0;
                followText.setText(R.string.none_follow);
                followText.setTextColor(Color.parseColor("#5ac8fa"));
                AppUtils.showToast(adapter.context, "取消关注成功");
            } else {
                AppUtils.showToast(adapter.context, "取消关注失败");
                return;
            }
        }
        // Rebinds so the row's click listener matches the new type.
        adapter.notifyDataSetChanged();
    }
}
