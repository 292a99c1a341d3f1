/*
 * Opens the tag page for the holder's `rollInfo.tag_app_id` by passing a new
 * `LabelOneLookFragment` to `openPage`, but only when the holder's fragment is a `FoundFragment`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

class AppTagClickListener implements View.OnClickListener {

    final FlowerRollHolder listener;

    AppTagClickListener(FlowerRollHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With any other fragment type the click is ignored.
        if (listener.fragment instanceof FoundFragment) {
            ((FoundFragment) listener.fragment).openPage(LabelOneLookFragment.newInstance(listener.rollInfo.tag_app_id));
        }
    }
}
