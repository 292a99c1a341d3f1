/*
 * Handles a successful praise or cancel-praise request for one work: it broadcasts a refresh
 * action, adjusts the work's praise count and like flag, and updates the owner's like checkbox
 * only if that work is still on the selected page.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.content.Intent;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.http.callback.ContextCallback;

class PraiseCallback extends ContextCallback {
    final KoroPagesFragment owner;
    final Work work;
    final int position;
    final int type;
    final boolean liked;

    PraiseCallback(KoroPagesFragment fragment, Context ctx, int operateType,
                   Work workItem, int pos, boolean isLiked) {
        super(ctx);
        owner = fragment;
        type = operateType;
        work = workItem;
        position = pos;
        liked = isLiked;
    }

    @Override
    public void onSuccess(Object msg) {
        // The refresh broadcast goes out on every success while the fragment is attached, even if
        // type matches neither praise constant.
        Context activity = owner.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("android.cn.qualelor.gungun.refresh.mine");
            activity.sendBroadcast(intent);
        }
        // CANCEL_PRAISE decrements and PRAISE increments, so a count of 5 becomes 4 or 6; any
        // other type leaves the count and flag alone.
        if (type == AppConstants.CANCEL_PRAISE) {
            work.praise--;
            work.setLike(false);
        } else if (type == AppConstants.PRAISE) {
            work.praise++;
            work.setLike(true);
        }
        // If the user paged away since the request, only the Work object changes.
        if (position == owner.position) {
            // The box is set to the opposite of the liked state captured when the request was
            // made.
            owner.likeCheckBox.setChecked(liked ? false : true);
            owner.likeCheckBox.setText(String.valueOf(work.praise));
        }
    }
}
