/*
 * Makes a firstMode popup with two fixed label strings for the row at the bound position, and
 * passes it to onPopupShown when a callback exists.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.widget.PopupWindow;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class ReCallPopupClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int position;

    ReCallPopupClickListener(MeRequestAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // The popup is built whether or not a callback is set. The row must still exist in
        // adapter.results at this index.
        PopupWindow popupwindow = adapter.createPopupWindow("\u91CD\u65B0\u70B9\u540D", "\u653E\u5F03\u70B9\u540D", adapter.firstMode, String.valueOf(((MeRequestAppointInfo.Result)adapter.results.get(position)).work_id), position);
        if (adapter.callback != null)
            adapter.callback.onPopupShown(popupwindow);
    }
}
