/*
 * Opens a tag's page when its label is tapped: the tag at the stored index is read from the card's
 * tag list, its id turned into a string, and the new fragment handed to the search screen.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

import java.util.List;

class TagClickListener3 implements View.OnClickListener {
    final SearchResultAdapter2 owner;
    final List tags;
    final int index;

    TagClickListener3(SearchResultAdapter2 adapter, List tagList, int tagIndex) {
        owner = adapter;
        tags = tagList;
        index = tagIndex;
    }

    public void onClick(View v) {
        owner.callback.notifyParentChanged(LabelOneLookFragment.newInstance(String.valueOf(((Tag)tags.get(index)).tag_id)));
    }
}
