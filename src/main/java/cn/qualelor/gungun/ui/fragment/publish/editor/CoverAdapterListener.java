/*
 * Routes CoverSelectAdapter's three user actions to the CoverSelector it was built with. Adding a
 * local image opens the image selector; replacing it opens a preview of the local crops with
 * request code 14, which CoverSelector.onResumeResult uses to redraw. Tapping a remote cover opens
 * a full-size gallery of every cover at the tapped position.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.bean.CoverImgInfo;
import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.ui.adapter.CoverSelectAdapter;
import cn.qualelor.gungun.ui.fragment.publish.BigImageFragment;

import java.util.ArrayList;

class CoverAdapterListener implements CoverSelectAdapter.CoverActionListener {
    final CoverSelector outer;

    CoverAdapterListener(CoverSelector outer) {
        this.outer = outer;
    }

    @Override
    public void onAddLocalClick() {
        outer.openImageSelector();
    }

    @Override
    public void onReplaceLocalClick() {
        ArrayList<String> localPics = new ArrayList<>();
        // Each crop's rect string becomes one preview path, so the list lines up with
        // selectedCrops index for index.
        for (CropData cropData : outer.selectedCrops) {
            String local = cropData.getRect();
            localPics.add(local);
        }

        outer.fragment.startForResult(BigImageFragment.newInstance(localPics, outer.selectedCrops, 0), 14);
    }

    @Override
    public void onCoverClick(int selectedIndex) {
        ArrayList<String> urls = new ArrayList<>();
        for (CoverImgInfo coverImgInfo : outer.covers) {
            // The CDN base is prefixed to each relative thumb path, so urls holds one full address
            // per entry in covers, in the same order, and selectedIndex picks the same cover in
            // the gallery.
            String picUrl = ApiConfig.picCdn.getPic_cdn() + coverImgInfo.getThumb();
            urls.add(picUrl);
        }
        outer.fragment.start(cn.qualelor.gungun.ui.fragment.author.BigImageFragment.newInstance(urls, selectedIndex));
    }
}
