/*
 * A long press on a photo opens the save menu of the adapter's outer fragment. Returning true
 * marks the long press as handled.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {

    final BigImageFragment.ImagePagerAdapter adapter;

    PhotoLongClickListener(BigImageFragment.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.fragment.showMenu();
        return true;
    }
}
