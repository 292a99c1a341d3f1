package cn.qualelor.gungun.ui.fragment.remind;

import android.content.Context;

import cn.qualelor.gungun.bean.CollectRollInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;

/**
 * 收藏、取消收藏回调
 * */
class RemindLoveMeToggleCallback extends ContextCallback{
    final CollectRollInfo.Result item;
    final MyCollectFragment owner;
    final boolean isCollect;

    /**
     * isCollect is the collect state before the request. Only onSuccess flips the item to the opposite
     * state and redraws the list.
     */
    RemindLoveMeToggleCallback(MyCollectFragment owner, Context context, CollectRollInfo.Result item, boolean isCollect){
        super(context);
        this.owner = owner;
        this.item = item;
        this.isCollect = isCollect;
    }
    @Override
    public void onSuccess(Object o) {
        item.setIsCollect(!isCollect);
        owner.adapter.notifyDataSetChanged();

    }
}
