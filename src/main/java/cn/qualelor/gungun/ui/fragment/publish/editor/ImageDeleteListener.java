/*
 * Removes the tapped image from the panel's path list, then refreshes the adapter, the count and
 * the panel's listener so all of them see the shortened list.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;

class ImageDeleteListener implements PublishImageAdapter.OnItemDeleteListener {
    final ImagePanel host;

    ImageDeleteListener(ImagePanel imagePanel) {
        host = imagePanel;
    }

    @Override
    public void onDeleteClick(int position) {
        host.imagePaths.remove(position);
        host.imageAdapter.notifyDataSetChanged();
        host.refreshCount();
        host.notifyListener();
    }
}
