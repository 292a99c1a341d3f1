/*
 * Forwards a tap on a content row to FoundContentAdapter's listener, passing the content object
 * captured at bind time rather than a position. It does nothing when no listener is registered.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.FoundHotUserData;

class FoundContentClickListener implements View.OnClickListener {
    final FoundHotUserData.Content content;
    final FoundContentAdapter outer;

    FoundContentClickListener(FoundContentAdapter contentAdapter, FoundHotUserData.Content data) {
        super();
        outer = contentAdapter;
        content = data;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onContentClick(content);
        }
    }
}
