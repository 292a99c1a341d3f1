/*
 * Passes the ImagePanel's image-change flag into PublishImageFragment.ready, then has the fragment
 * resync its publish checkbox.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.ui.fragment.publish.editor.ImagePanel;

class PublishImageListener implements ImagePanel.OnImagesChangedListener {
    final PublishImageFragment owner;

    PublishImageListener(PublishImageFragment fragment) {
        owner = fragment;
    }

    public void onImagesChanged(boolean empty){
        owner.ready = empty;
        owner.syncPublishCheckbox();
    }
}
