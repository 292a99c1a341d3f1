/*
 * Routes any click to the owning PlayMethodFragment's activity onBackPressed, so the tapped view
 * behaves like the back key.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class PlayMethodBackListener implements View.OnClickListener {
    final PlayMethodFragment owner;

    PlayMethodBackListener(PlayMethodFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner._mActivity.onBackPressed();
    }
}
