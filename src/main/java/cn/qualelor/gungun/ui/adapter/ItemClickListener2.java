/*
 * Opens the work list for a search result when its row is tapped, looking up the result's id by
 * position at tap time and handing the new fragment to the search screen.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;

class ItemClickListener2 implements View.OnClickListener {
    final SearchResultAdapter2 owner;
    final int position;

    ItemClickListener2(SearchResultAdapter2 adapter, int itemPosition) {
        owner = adapter;
        position = itemPosition;
    }

    public void onClick(View v) {
        owner.callback.notifyParentChanged(KoroListFragment.newInstanceForWork(owner.results.get(position).id));
    }
}
