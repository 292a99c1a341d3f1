/*
 * Reacts to a tap on a hot user by position. A user whose relation is "1" or "2" first gets a
 * confirmation dialog, and any other value sends a follow request at once.
 */
package cn.qualelor.gungun.ui.adapter;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowRelationSelectListener implements HotUserHolder.OnHotUserClickListener {
    final RollAdapter2.HotUserAdapter adapter;
    /**
     * Holds only the most recent dialog; each tap on a followed user builds and replaces it.
     */
    private DeleteConfirmDialog dialog;

    FollowRelationSelectListener(RollAdapter2.HotUserAdapter hotUserAdapter) {
        super();
        adapter = hotUserAdapter;
    }

    @Override
    public void onHotUserClick(int position) {
        final FoundHotUserData user = adapter.data.get(position);
        if (user.relation.equals("1") || user.relation.equals("2")) {// 已经关注需要取消
            dialog = new DeleteConfirmDialog(adapter.outer.context);
            dialog.setConfirmListener(new FollowRelationConfirmListener(this, user));
            dialog.show();
        } else {
            // Set before followUser so FollowCancelCallback takes the follow branch and copies the
            // server's relation.
            adapter.pageIndex = AppConstants.ACTION_FOLLOW;
            adapter.followUser(user);
        }
    }
}
