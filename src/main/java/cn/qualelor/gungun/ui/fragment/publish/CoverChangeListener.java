/*
 * Checks the fragment's start button again each time the cover selector reports a new cover, since
 * a cover is required to publish.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.fragment.publish.editor.CoverSelector;

class CoverChangeListener implements CoverSelector.CoverChangeListener {

    final PublishWordFragment2 owner;

    CoverChangeListener(PublishWordFragment2 publishFragmentImg) {
        owner=publishFragmentImg;
    }

    @Override
    public void onCoverChanged() {
        owner.updateStartButton();
    }
}
