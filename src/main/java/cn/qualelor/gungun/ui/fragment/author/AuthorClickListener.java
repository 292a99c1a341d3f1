/*
 * Opens an author's home page when an avatar in the collection screen is tapped: the listener
 * keeps the author list and the slot index, then converts that author's userid to text when
 * clicked.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

import cn.qualelor.gungun.bean.UserInfo;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;

import java.util.List;

class AuthorClickListener implements View.OnClickListener {
    final KoroListFragment host;
    final List users;
    final int index;

    AuthorClickListener(KoroListFragment koroListFragment,
                        List authors,int index) {
        this.host = koroListFragment;
        this.users = authors;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The author is read from the list at click time, so the element must be a UserInfo.
        host.start(OtherHomePageFragment.newInstance(String.valueOf(((UserInfo) users.get(index)).userid)));

    }
}
