/*
 * Routes any click to the owning AuthorListFragment's activity onBackPressed, so the view acts
 * like the back key.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AuthorListFragment owner;

    BackClickListener(AuthorListFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner._mActivity.onBackPressed();
    }
}
