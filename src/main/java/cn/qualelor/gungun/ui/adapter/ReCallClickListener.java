/*
 * Builds a two-choice popup in firstMode for one MeRequestAdapter row and passes it to the adapter
 * callback. The row's work_id is read at click time and passed as a String.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;
import android.widget.PopupWindow;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class ReCallClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final int position;

    ReCallClickListener(MeRequestAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // The popup is created before the callback check, so with no callback it is built but not
        // handed on.
        PopupWindow popupwindow = adapter.createPopupWindow("\u91CD\u65B0\u70B9\u540D", "\u653E\u5F03\u70B9\u540D", adapter.firstMode, String.valueOf(((MeRequestAppointInfo.Result)adapter.results.get(position)).work_id), position);
        if (adapter.callback != null)
            adapter.callback.onPopupShown(popupwindow);
    }
}
