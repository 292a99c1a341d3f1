/*
 * Crops the rectangle, saves it, and hands the saved file to the square crop step, forwarding the
 * shared file name and the source tag.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.graphics.Bitmap;
import android.view.View;

import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;

class CropRectSelectClickListener implements View.OnClickListener {

    final CropRectFragment fragment;

    CropRectSelectClickListener(CropRectFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        // Reads the current selection from the crop view at the moment of the click.
        Bitmap bitmap = this.fragment.cropView.crop();
        File cropFile = ImageFileUtils.saveCropRect(this.fragment.getContext(), this.fragment.tempFileName, bitmap);
        // A crop that could not be saved leaves this screen open.
        if (cropFile == null) {
            return;
        }
        // Request code 12 starts the square step for a result; the rectangle file path becomes the
        // image that step loads.
        this.fragment.startForResult(CropSquareFragment.newInstance(this.fragment.tempFileName, cropFile.getPath(), this.fragment.from), 12);
    }
}
