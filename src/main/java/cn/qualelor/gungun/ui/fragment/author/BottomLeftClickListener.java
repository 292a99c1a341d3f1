/*
 * Click handler for a KoroListFragment control: it calls the host's dismissMorePopup first, then
 * toggleCollect.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class BottomLeftClickListener implements View.OnClickListener {

    final KoroListFragment host;

    BottomLeftClickListener(KoroListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismissMorePopup();
        host.toggleCollect();
    }
}
