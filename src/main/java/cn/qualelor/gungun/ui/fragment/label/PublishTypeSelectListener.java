/*
 * Opens the editor for the type picked in the publish dialog, filled with the label page's
 * labelName, on that page's stack.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.ui.fragment.publish.PublishDialog;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;

class PublishTypeSelectListener implements PublishDialog.TypeSelectListener {

    final OpenPublishDialogAction owner;

    PublishTypeSelectListener(OpenPublishDialogAction owner) {
        this.owner = owner;
    }

    @Override
    public void onTypeSelected(int type) {
        // Type 32 opens PublishWordFragment2 through newInstanceWithTag and type 16 opens
        // PublishWordFragment. Any other type does nothing.
        if (type == 32) {
            PublishWordFragment2 fragment = PublishWordFragment2.newInstanceWithTag(owner.fragment.labelName);
            owner.fragment.start(fragment);
        } else if (type == 16) {
            PublishWordFragment fragment = PublishWordFragment.newInstance(owner.fragment.labelName);
            owner.fragment.start(fragment);
        }
    }
}
