/*
 * Long-press handler for one discussion row that can open a delete menu for that row's position
 * through the owning CommentAdapter3.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Discuss;

class DiscussLongClickListener implements View.OnLongClickListener {
    final CommentAdapter3 owner;

    final Discuss discuss;
    final int position;

    DiscussLongClickListener(CommentAdapter3 owner, Discuss discuss, int position){
        this.owner = owner;
        this.discuss = discuss;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        int userId = AppUtils.getAppContext((Context) owner.context).getUserId();
        if (discuss.discuss_userid == userId && userId != 0) {
            if (owner.replyListener != null) {
                owner.replyListener.showDeleteMenu(position);
            }
        }
        // Returns true in every case, consuming the long press. The menu is requested only when
        // the author id equals the signed-in user's id and that id is not 0, so a user id of 0
        // never matches.
        return true;
    }
}
