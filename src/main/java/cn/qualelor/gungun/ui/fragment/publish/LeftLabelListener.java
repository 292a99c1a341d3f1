/*
 * Shows the sampPoints view of PublishWordFragment2 while its tag flow layout spans more than one
 * line; for example, 2 lines makes it visible and 1 line hides it.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.FlowLayout;

class LeftLabelListener implements FlowLayout.OnLinesChangedListener {
    final PublishWordFragment2 owner;

    LeftLabelListener(PublishWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLinesChanged(int line) {
        if (line > 1) {
            owner.sampPoints.setVisibility(View.VISIBLE);
        } else {
            owner.sampPoints.setVisibility(View.GONE);
        }
    }
}
