/*
 * Handles taps on the panel's image grid: the slot one past the last image opens the picker, and
 * any other slot opens a BigImageFragment on that image with request code 209.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.support.v4.app.Fragment;

import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;
import cn.qualelor.gungun.ui.fragment.author.ReadFragment;
import cn.qualelor.gungun.ui.fragment.publish.BigImageFragment;

class ImageItemClickListener implements PublishImageAdapter.OnItemClickListener {
    final ImagePanel host;

    ImageItemClickListener(ImagePanel imagePanel) {
        host = imagePanel;
    }

    @Override
    public void onItemClick(int position) {
        // The slot after the last image is the "add image" button
        if(position == host.imagePaths.size())
            host.pickImages();
        else{
            // When the panel's fragment is nested in a ReadFragment, the parent starts the viewer;
            // otherwise the fragment starts it itself.
            Fragment parent = host.fragment.getParentFragment();
            if (parent != null && parent instanceof ReadFragment) {
                ((ReadFragment) parent).startForResult(BigImageFragment.newInstance(host.imagePaths, position), 209);
            } else {
                host.fragment.startForResult(BigImageFragment.newInstance(host.imagePaths, position), 209);
            }
        }
    }
}
