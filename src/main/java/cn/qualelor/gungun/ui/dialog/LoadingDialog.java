/*
 * Loading dialog with the Dialog style, showing a circular loading layout placed in the center of
 * the window.
 */
package cn.qualelor.gungun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import cn.qualelor.gungun.R;

public class LoadingDialog extends Dialog {
    private WindowManager.LayoutParams params;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        setup(context,false);
    }

    /**
     * When can is true, touches outside do not cancel the dialog. When false, Dialog's default
     * applies.
     */
    public LoadingDialog(Context context, boolean can) {
        super(context, R.style.Dialog);
        setup(context,can);
    }

    private void setup(Context context, boolean can){
        // 加载布局
        setContentView(R.layout.loadingdialog_circle);
        // Edits the window's attribute object in place: centered gravity, a dimAmount of 0 and an
        // alpha of 1.
        params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount=0;
        params.alpha=1f;
        if (can)
          setCanceledOnTouchOutside(false);
    }

}
