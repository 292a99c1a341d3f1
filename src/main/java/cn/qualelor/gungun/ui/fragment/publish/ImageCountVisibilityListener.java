/*
 * Shows the points view of the publish screen only while the flow layout wraps to more than one
 * line, and hides it otherwise.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.FlowLayout;

class ImageCountVisibilityListener implements FlowLayout.OnLinesChangedListener {

    final PublishWordFragment fragment;

    ImageCountVisibilityListener(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onLinesChanged(int lineCount) {
        // One line or none hides the view with GONE, so it takes no space; two or more lines show
        // it.
        if (lineCount > 1) {
            this.fragment.sampPointsView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.sampPointsView.setVisibility(View.GONE);
        }
    }
}
