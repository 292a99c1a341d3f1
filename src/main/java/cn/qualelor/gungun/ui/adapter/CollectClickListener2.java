/*
 * Handles a collect-button tap: when the adapter allows collecting, the stored position goes to
 * its listener, if one is set; otherwise the search screen opens its subscribe page.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class CollectClickListener2 implements View.OnClickListener {
    final SearchResultAdapter2 owner;
    final int position;

    CollectClickListener2(SearchResultAdapter2 adapter, int itemPosition) {
        owner = adapter;
        position = itemPosition;
    }

    public void onClick(View v) {
        if(owner.collectable){

            if (owner.listener != null)
                owner.listener.onCollectClick(position);

        }else {
            owner.callback.openSubscribePage();
        }
    }
}
