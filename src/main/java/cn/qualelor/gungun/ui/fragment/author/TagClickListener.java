/*
 * Opens a tag's page: the tag id captured when the tag view was built is converted to text and
 * passed to LabelOneLookFragment, which the fragment starts.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

class TagClickListener implements View.OnClickListener {

    final KoroListFragment host;
    final int tagId;

    TagClickListener(KoroListFragment host, int tagId) {
        this.host = host;
        this.tagId = tagId;
    }

    @Override
    public void onClick(View v) {
        LabelOneLookFragment fragment = LabelOneLookFragment.newInstance(String.valueOf(tagId));
        host.start(fragment);
    }

}
