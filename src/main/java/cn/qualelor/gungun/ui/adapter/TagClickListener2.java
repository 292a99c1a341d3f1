/*
 * Forwards a tag row click to SubscribeTagAdapter's listener with the position fixed at bind time,
 * and ignores the click if no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

class TagClickListener2 implements android.view.View.OnClickListener {
    final SubscribeTagAdapter adapter;

    final int position;

    TagClickListener2(SubscribeTagAdapter subscribetagadapter, int i) {
        adapter = subscribetagadapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onTagClick(position);
        }
    }
}
