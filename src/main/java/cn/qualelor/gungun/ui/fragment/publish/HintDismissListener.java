/*
 * Closes the fragment's first-run hint popup when its content view is tapped; that popup exists
 * only while the image hint is unseen.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class HintDismissListener implements View.OnClickListener {

    final PublishWordFragment2 owner;

    HintDismissListener(PublishWordFragment2 publishFragmentImg) {
        owner=publishFragmentImg;
    }

    @Override
    public void onClick(View v) {
        owner.hintPopup.dismiss();
    }
}
