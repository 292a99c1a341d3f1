/*
 * Handles the adapter's delete taps for ImageListHolder. It removes the path at the tapped
 * position from the shared imagePaths list, redraws the grid and refreshes the count label.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;

class ImageRemoveListener implements PublishImageAdapter.OnItemDeleteListener {
    final ImageListHolder outer;

    ImageRemoveListener(ImageListHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onDeleteClick(int position) {
        // The position indexes imagePaths directly, so it must be below its size; deleting one of
        // three images leaves "2/12".
        outer.imagePaths.remove(position);
        outer.imageAdapter.notifyDataSetChanged();
        outer.updateCountText();
    }
}
