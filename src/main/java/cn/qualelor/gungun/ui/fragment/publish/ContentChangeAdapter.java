/*
 * Forwards image changes from the image panel to the fragment so the start button is checked
 * again; the force flag is ignored.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.fragment.publish.editor.ImagePanel;

class ContentChangeAdapter implements ImagePanel.OnImagesChangedListener {

    final PublishWordFragment2 owner;

    ContentChangeAdapter(PublishWordFragment2 publishWordFragment2) {
        owner=publishWordFragment2;
    }

    @Override
    public void onImagesChanged(boolean force) {
        owner.updateStartButton();
    }
}
