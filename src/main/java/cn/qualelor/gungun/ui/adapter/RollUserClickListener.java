/*
 * Passes the captured result's userid to onPicClick, read from that object at click time. The
 * click is ignored without a listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollUserClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollUserClickListener(RollAdapter2 adapter, RollActionData.Result item) {
        this.adapter = adapter;
        result = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onPicClick(result.userid);
    }
}
