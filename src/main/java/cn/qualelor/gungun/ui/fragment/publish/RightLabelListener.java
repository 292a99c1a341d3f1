/*
 * Works like the left label listener but for thisWorkPoints: it is visible once the flow layout
 * reports 2 or more lines and hidden at 1 or fewer.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

import cn.qualelor.gungun.ui.view.FlowLayout;

class RightLabelListener implements FlowLayout.OnLinesChangedListener {
    final PublishWordFragment2 owner;

    RightLabelListener(PublishWordFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLinesChanged(int line) {
        if (line > 1) {
            owner.thisWorkPoints.setVisibility(View.VISIBLE);
        } else {
            owner.thisWorkPoints.setVisibility(View.GONE);
        }
    }
}
