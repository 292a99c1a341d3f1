/*
 * Shows a short toast after a report request succeeds; the callback base gets one context while
 * the toast uses the separately supplied ctx.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.http.callback.ContextCallback;

class ReportSuccessCallback extends ContextCallback {
    final Context context;
    final KoroPagesFragment owner;

    ReportSuccessCallback(KoroPagesFragment fragment, Context callbackCtx, Context ctx) {
        super(callbackCtx);
        owner = fragment;
        context = ctx;
    }

    @Override
    public void onSuccess(Object msg) {
        Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
    }
}
