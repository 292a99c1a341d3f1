/*
 * Crops the square, saves it under the shared file name, and gives the publish screen a CropData
 * of the rectangle and square paths before popping back to it. If the saved file is missing, or
 * the source screen isn't found as one of the two publish fragments, nothing more happens and this
 * screen stays open.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;

class CropSquareSelectClickListener implements View.OnClickListener {

    final CropSquareFragment fragment;

    CropSquareSelectClickListener(CropSquareFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = this.fragment.cropView.crop();
        // The file name comes from the rectangle step, so both crops of one session share it.
        File cropFile = ImageFileUtils.saveCropSquare(this.fragment.getContext(), this.fragment.fileName, cropped);
        // A crop that could not be saved leaves this screen open.
        if (cropFile == null) {
            return;
        }
        // The source screen is found by the tag that was passed through both crop steps.
        Fragment fragment = this.fragment.getFragmentManager().findFragmentByTag(this.fragment.fromTag);
        if (fragment != null) {
            // Each publish fragment type gets its cover set and is then brought to the top with
            // popTo, which keeps it on the stack (false) and removes the crop screens above it.
            if (fragment instanceof PublishWordFragment) {
                ((PublishWordFragment) fragment).setCover(new CropData(this.fragment.imagePath, cropFile.getPath()));
                this.fragment.popTo(PublishWordFragment.class, false);
            } else if (fragment instanceof PublishWordFragment2) {
                ((PublishWordFragment2) fragment).setCover(new CropData(this.fragment.imagePath, cropFile.getPath()));
                this.fragment.popTo(PublishWordFragment2.class, false);
            }
        }
    }
}
