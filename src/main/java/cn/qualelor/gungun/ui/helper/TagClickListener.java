/*
 * Opens the page for one tag when its label is clicked. The tag id at index in tags is passed as a
 * string to LabelOneLookFragment.newInstance. The new fragment starts from the parent fragment
 * when that parent is a BaseFragment, and from the fragment itself otherwise.
 */
package cn.qualelor.gungun.ui.helper;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

import java.util.List;

final class TagClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    final List tags;
    final int index;

    TagClickListener(BaseFragment fragment, List tags, int index) {
        this.fragment = fragment;
        this.tags = tags;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment1 = fragment.getParentFragment();
        if (fragment1 != null && fragment1 instanceof BaseFragment) {
            ((BaseFragment) fragment1).start(
                    LabelOneLookFragment.newInstance(String.valueOf(((Tag)tags.get(index)).tag_id)));
        } else {
            fragment.start(LabelOneLookFragment.newInstance(String.valueOf(((Tag)tags.get(index)).tag_id)));
        }
    }
}
