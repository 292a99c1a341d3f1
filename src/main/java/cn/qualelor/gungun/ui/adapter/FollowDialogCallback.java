/*
 * Confirm handler for the follow dialog. On confirm it calls requestFollow with the fan, the
 * action value carried as position and the label view, and does nothing else.
 */
package cn.qualelor.gungun.ui.adapter;

import android.widget.TextView;

import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

class FollowDialogCallback implements DeleteConfirmDialog.OnConfirmListener{

    final FansAdapter adapter;
    final Fans.Fan fan;
    final int position;
    final TextView followText;

    FollowDialogCallback(FansAdapter adapter,Fans.Fan fan,int position,TextView followText){
        this.adapter = adapter;
        this.fan = fan;
        this.position = position;
        this.followText = followText;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        adapter.requestFollow(fan,position,followText);
    }
}
