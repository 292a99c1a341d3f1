/*
 * Opens the full-screen image viewer on a work's pictures, starting at the tapped one.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.ui.fragment.author.BigImageFragment;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {
    final WorkDetailAdapter adapter;
    final int position;

    PicClickListener(WorkDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The URL list is built from every picture's thumb path when the tap happens. position
        // indexes pics, with the header row already excluded.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < adapter.pics.size(); i++) {
            paths.add(ApiConfig.picCdn.getPic_cdn() + adapter.pics.get(i).thumb);
        }
        adapter.openFragment(BigImageFragment.newInstance(paths, position));
    }
}
