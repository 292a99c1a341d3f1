/*
 * Handles the reply to a collect or cancel-collect request from KoroListFragment. On success it
 * shows a toast and sets the host's collected flag according to the type given at construction;
 * onFinish re-enables the host's collectBox.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FavoriteCallback extends ContextCallback {

    final KoroListFragment host;
    final int type;

    FavoriteCallback(KoroListFragment host, Context context, int type) {
        super(context);
        this.host = host;
        this.type = type;
    }

    @Override
    public void onSuccess(Object tag) {
        // A type other than CANCEL_COLLECT or COLLECT leaves collected unchanged and shows no
        // toast.
        if (type == AppConstants.CANCEL_COLLECT) {
            Toast.makeText(host._mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
            host.collected = false;
        } else if (type == AppConstants.COLLECT) {
            Toast.makeText(host._mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
            host.collected = true;
        }
    }

    @Override
    public void onFinish() {
        host.collectBox.setEnabled(true);
    }
}
