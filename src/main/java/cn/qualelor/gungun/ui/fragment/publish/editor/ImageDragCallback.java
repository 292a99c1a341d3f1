package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.support.v7.widget.RecyclerView;

import cn.qualelor.gungun.ui.helper.RecyclerItemClickListener;
import cn.qualelor.gungun.util.VibrateUtils;

class ImageDragCallback extends RecyclerItemClickListener {

    final ImagePanel panel;

    ImageDragCallback(ImagePanel panel, RecyclerView list) {
        super(list);
        this.panel = panel;
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder vh) {
        // When the layout position equals the number of paths, the long press is ignored. Otherwise
        // the holder is dragged by touchHelper and the device vibrates for 70 ms.
        if (vh.getLayoutPosition() != panel.imagePaths.size()) {
            panel.touchHelper.startDrag(vh);
            VibrateUtils.vibrate3(panel.context, 70L);
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh) {

    }
}
