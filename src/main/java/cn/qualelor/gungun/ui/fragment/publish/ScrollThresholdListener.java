/*
 * Shows the play-way hint popup once, when the publish screen is first scrolled past a set offset
 * while playWayHint is 0.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.view.ObservableScrollView;

class ScrollThresholdListener implements ObservableScrollView.OnScrollListener {

    final PublishWordFragment fragment;

    ScrollThresholdListener(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onScrolled(int t) {
        // The offset must exceed 300, so t = 301 shows the hint while t = 300 does not.
        if (fragment.playWayHint == 0 && fragment.scrollOffset == 0 && t > 300) {
            fragment.playWayPanel.showHintPopup();
            // Setting scrollOffset to 1 stops later scrolls from showing the hint again while it
            // keeps that value.
            this.fragment.scrollOffset = 1;
        }
    }
}
