/*
 * Shows the play-way hint popup once, the first time the scroll offset passes 300 while
 * playWayHintCount is 0. For example, t = 301 triggers it, and setting hintShown to 1 stops any
 * repeat.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.view.ObservableScrollView;

class ScrollHintListener implements ObservableScrollView.OnScrollListener {
    final PublishWordFragment2 owner;

    ScrollHintListener(PublishWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(int t) {
        if (owner.playWayHintCount == 0 && owner.hintShown == 0) {
            if (t > 300) {
                owner.playWayView.showHintPopup();
                owner.hintShown = 1;
            }
        }
    }
}
