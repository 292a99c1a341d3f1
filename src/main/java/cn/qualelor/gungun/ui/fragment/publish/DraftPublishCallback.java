/*
 * When the publisher reports its shown state, this turns off draft saving and backs out, so
 * leaving neither prompts for a draft nor saves one; hiding does nothing.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.helper.StateListener;

class DraftPublishCallback implements StateListener {

    final PublishWordFragment2 owner;

    DraftPublishCallback(PublishWordFragment2 publishWordFragment2) {
        this.owner=publishWordFragment2;
    }

    @Override
    public void onShow() {
        owner.canSaveDraft=false;
        owner._mActivity.onBackPressed();
    }

    @Override
    public void onHide() {

    }
}
