/*
 * Click handler for a KoroListFragment control: it calls the host's dismissMorePopup first, then
 * toggleRecommend, in that order.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class BottomMiddleClickListener implements View.OnClickListener {

    final KoroListFragment host;

    BottomMiddleClickListener(KoroListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dismissMorePopup();
        host.toggleRecommend();
    }
}
