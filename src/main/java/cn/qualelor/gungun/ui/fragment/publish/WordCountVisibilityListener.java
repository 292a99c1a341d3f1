/*
 * Shows the points view of the current work only while the flow layout wraps to more than one
 * line, and hides it otherwise.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.FlowLayout;

class WordCountVisibilityListener implements FlowLayout.OnLinesChangedListener {

    final PublishWordFragment fragment;

    WordCountVisibilityListener(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onLinesChanged(int lineCount) {
        // A count of 1 or 0 hides the view with GONE, so it takes no space.
        if (lineCount > 1) {
            this.fragment.thisWorkPointsView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.thisWorkPointsView.setVisibility(View.GONE);
        }
    }
}
