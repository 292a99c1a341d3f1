/*
 * Click handler for a KoroListFragment control: it calls the host's dismissMorePopup first, then
 * openComments.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class BottomRightClickListener implements View.OnClickListener {

    final KoroListFragment host;

    BottomRightClickListener(KoroListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismissMorePopup();
        host.openComments();
    }
}
