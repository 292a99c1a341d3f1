/*
 * The save item of the image menu: it calls the fragment's saveImage, which saves whichever page
 * pos currently points to.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.ui.view.ImageMenuPopup;

class SaveImageClickListener implements ImageMenuPopup.OnMenuItemListener {

    final BigImageFragment fragment;

    SaveImageClickListener(BigImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuSave() {
        fragment.saveImage();
    }
}
