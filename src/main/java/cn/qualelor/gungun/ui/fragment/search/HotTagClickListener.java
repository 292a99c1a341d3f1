/*
 * Opens a hot tag's page. On click, it reads the tag id from the fragment's hotTags at the stored
 * index and asks the parent fragment to start that page.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

class HotTagClickListener implements View.OnClickListener {

    final SearchFragment fragment;
    final int position;

    HotTagClickListener(SearchFragment searchFragment, int i) {
        this.fragment = searchFragment;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        fragment.notifyParentChanged(LabelOneLookFragment.newInstance(fragment.hotTags.get(position).getTag_id()));
    }
}
