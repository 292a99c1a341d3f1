/*
 * Handles the reply to a recommend or cancel-recommend request from KoroListFragment. On success
 * it shows a toast and sets the host's recommended flag according to the type given at
 * construction; onFinish re-enables the host's recommendBox.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.http.callback.ContextCallback;

class RecommendCallback2 extends ContextCallback {

    final KoroListFragment host;
    final int type;

    RecommendCallback2(KoroListFragment host, Context context, int type) {
        super(context);
        this.host = host;
        this.type = type;
    }

    @Override
    public void onSuccess(Object tag) {
        // Any other type leaves recommended untouched and shows no toast.
        if (type == AppConstants.CANCEL_RECOMMEND) {
            Toast.makeText(host._mActivity, "取消推荐成功", Toast.LENGTH_SHORT).show();
            host.recommended = false;
        } else if (type == AppConstants.RECOMMEND) {
            Toast.makeText(host._mActivity, "推荐成功", Toast.LENGTH_SHORT).show();
            host.recommended = true;
        }
    }

    @Override
    public void onFinish() {
        host.recommendBox.setEnabled(true);
    }
}
