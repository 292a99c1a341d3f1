/*
 * Builds a screen-wide two-button dialog anchored to the bottom, from a layout holding a delete
 * and a cancel text view, and hands each button to a small listener class in this package. Cancel
 * only dismisses; delete calls the OnConfirmListener held in listener with this dialog and then
 * dismisses. Button labels can be changed afterwards from strings or string resources.
 */
package cn.qualelor.gungun.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qualelor.gungun.R;

/**
 * 两个按钮的对话框
 */
public class DeleteConfirmDialog extends Dialog {
    private Context context;
    private WindowManager.LayoutParams params;
    private TextView cancelView;
    private TextView deleteView;
    DeleteConfirmDialog.OnConfirmListener listener;
    DeleteConfirmDialog dialog;

    public DeleteConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        init(context,false);
    }
    /**
     * A true flag keeps the dialog open when the user touches outside it.
     */
    public DeleteConfirmDialog(Context context,boolean flag) {
        super(context, R.style.Dialog);
        init(context,flag);
    }
    private void init(Context context,boolean flag){
        this.context = context;
        this.dialog = this;
        // The layout must contain item_delete and item_cancel text views, or the lookups below
        // return null and setting their listeners throws.
        setContentView(R.layout.item_follow_dialog);
        deleteView = (TextView) findViewById(R.id.item_delete);
        cancelView = (TextView) findViewById(R.id.item_cancel);

        cancelView.setOnClickListener(new CancelClickListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));

        params = getWindow().getAttributes();
        // The context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        Display d = ((FragmentActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        params.width = d.getWidth(); //设置窗口宽度为屏幕宽度
        params.gravity = Gravity.BOTTOM; //设置窗口显示位置
        params.dimAmount=0.6f; //设置灰度级
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        if(flag){
            setCanceledOnTouchOutside(false);//设置点击其他区域不隐藏
        }
    }

    public void setCancelText(int resid){
        setCancelText(context.getResources().getString(resid));
    }
    public void setDeleteText(int resid){
        setDeleteText(context.getResources().getString(resid));
    }
    public void setCancelText(String text){
        cancelView.setText(text);
    }
    public void setDeleteText (String text){
        deleteView.setText(text);
    }
    public void setConfirmListener(OnConfirmListener ocl){
        this.listener = ocl;
    }




    public interface OnConfirmListener{
        void onConfirm(DeleteConfirmDialog dialog);
    }
}
