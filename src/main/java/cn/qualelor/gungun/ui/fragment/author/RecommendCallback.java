/*
 * Applies a successful recommend or cancel-recommend result by flipping the state captured at
 * request time on both the owner and the work.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendCallback extends ContextCallback {
    final KoroPagesFragment owner;
    final Work work;
    final int position;
    final int type;
    final boolean liked;

    RecommendCallback(KoroPagesFragment fragment, Context ctx, int operateType,
                      boolean isLiked, Work workItem, int pos) {
        super(ctx);
        owner = fragment;
        type = operateType;
        liked = isLiked;
        work = workItem;
        position = pos;
    }

    @Override
    public void onSuccess(Object msg) {
        if (type == AppConstants.CANCEL_RECOMMEND) {
        } else if (type == AppConstants.RECOMMEND) {
        }
        // The new state is !liked whatever type is, so a call made with liked true records not
        // recommended.
        owner.recommended = !liked;
        work.setRecommend(!liked);
        // The checkbox only changes when the work is still the selected page.
        if (position == owner.position) {
            owner.recommendCheckBox.setChecked(liked ? false : true);
        }
    }
}
