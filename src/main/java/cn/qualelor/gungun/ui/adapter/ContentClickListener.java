/*
 * Forwards a tap on a hot-content row to the adapter's listener, passing the content item captured
 * at bind time; with no listener set the tap is ignored.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.FoundHotUserData;

class ContentClickListener implements View.OnClickListener {
    final FoundHotAdapter owner;
    final FoundHotUserData.Content content;

    ContentClickListener(FoundHotAdapter adapter, FoundHotUserData.Content item) {
        owner = adapter;
        content = item;
    }

    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onContentClick(content);
    }
}
