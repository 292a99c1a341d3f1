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
     * A holder whose e() equals imagePaths.size() is skipped. Any other holder is passed to
     * touchHelper, and the phone vibrates for 70 ms.
     */
    @Override
    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.e() != outer.imagePaths.size()) {
            outer.touchHelper.a(viewHolder);
            VibrateUtils.vibrate3(outer.fragment.getActivity(), 70L);
        }
    }

    /**
     * Only the holder whose f() equals imagePaths.size() opens the picker. Other items ignore
     * clicks.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.f() == outer.imagePaths.size()) outer.launchPicker();
    }
}
