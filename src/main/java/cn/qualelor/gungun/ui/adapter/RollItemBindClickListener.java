/*
 * On click, loads the hot users captured at bind time into the holder's hot-user list through
 * adapter.loadHotUsers, passing the HotUserAdapter along.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

class RollItemBindClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RecyclerView.ViewHolder holder;
    final List hotUsers;
    final RollAdapter2.HotUserAdapter tagHolder;

    RollItemBindClickListener(RollAdapter2 adapter, RecyclerView.ViewHolder holder, List hotUsers, RollAdapter2.HotUserAdapter tagHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.hotUsers = hotUsers;
        this.tagHolder = tagHolder;
    }

    @Override
    public void onClick(View view) {
        // holder must be a RollAdapter2.HotUserListHolder. Any other holder type makes this cast
        // throw ClassCastException.
        adapter.loadHotUsers(((RollAdapter2.HotUserListHolder)holder).hotUserList, hotUsers, tagHolder);
    }
}
