/*
 * After a like or unlike request succeeds, sets one favourite's like flag to the opposite of the
 * state recorded when the request was made, then redraws the owner's list.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.content.Context;

import cn.qualelor.gungun.bean.MineFavor;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FavorLikeCallback extends ContextCallback {
    final MineFavorFragment owner;
    final MineFavor.Result favor;
    final boolean like;

    FavorLikeCallback(MineFavorFragment owner, Context context, MineFavor.Result data, boolean like) {
        super(context);
        this.owner = owner;
        this.favor = data;
        this.like = like;
    }

    @Override
    public void onSuccess(Object data) {

        // like is the state before the tap, so true is stored as false.
        favor.setIsLike(!like);
        owner.adapter.notifyDataSetChanged();
    }
}
