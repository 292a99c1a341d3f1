package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.support.v7.widget.RecyclerView;

import cn.qualelor.gungun.util.VibrateUtils;
import cn.qualelor.gungun.ui.helper.RecyclerItemClickListener;

class ImageTouchCallback extends RecyclerItemClickListener {
    final ImageListHolder outer;

    ImageTouchCallback(ImageListHolder outer, RecyclerView recyclerView) {
        super(recyclerView);
        this.outer = outer;
    }

    /**
     * A holder whose layout position equals imagePaths.size() is skipped. Any other holder is passed to
     * touchHelper, and the phone vibrates for 70 ms.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getLayoutPosition() != outer.imagePaths.size()) {
            outer.touchHelper.startDrag(viewHolder);
            VibrateUtils.vibrate3(outer.fragment.getActivity(), 70L);
        }
    }

    /**
     * Only the holder whose adapter position equals imagePaths.size() opens the picker. Others ignore
     * clicks.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == outer.imagePaths.size()) outer.launchPicker();
    }
}
