/*
 * When the publisher reports onShow, this turns off draft saving on the fragment and goes back, so
 * no save dialog appears and onDestroy saves nothing.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.helper.StateListener;

class DraftDiscardListener implements StateListener {
    final PublishWordFragment owner;

    DraftDiscardListener(PublishWordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        owner.canSaveDraft = false;
        owner._mActivity.onBackPressed();
    }

    @Override
    public void onHide() {

    }
}
