/*
 * Click handler that CommentAdapter3 attaches to a comment's avatar. It opens
 * OtherHomePageFragment for the commenter, passing the commenter's user id as a string, and starts
 * it through the adapter's owning fragment. No reply data is used.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.Discuss;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;

class ReplyClickListener implements View.OnClickListener {
    final CommentAdapter3 adapter;
    final Discuss discuss;

    ReplyClickListener(CommentAdapter3 adapter, Discuss discuss) {
        this.adapter = adapter;
        this.discuss = discuss;
    }

    @Override
    public void onClick(View v) {
        OtherHomePageFragment fragment = OtherHomePageFragment.newInstance(String.valueOf(discuss.discuss_userid));
        adapter.fragment.start(fragment);
    }
}
