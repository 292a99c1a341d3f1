/*
 * Handles the reply to a tag subscribe or unsubscribe request from SearchFragment's WorkTagPanel.
 * On success it writes the new subscribe flag into the tag, shows the matching message and redraws
 * the panel.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.content.Context;

import cn.qualelor.gungun.bean.LalbeSubStatusInfo;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;

/**
 * 描述: 订阅标签回调
 **/
class SubscribeCallback extends ContextCallback<LalbeSubStatusInfo> {

    final SearchFragment.WorkTagPanel panel;
    final SearchContentData.Work_Tag tag;
    /**
     * SUBSCRIBE_ADD sets "1", SUBSCRIBE_CANCEL sets "0"; any other value only redraws.
     */
    final int subscribeType;

    SubscribeCallback(SearchFragment.WorkTagPanel panel, final Context context, Type type, SearchContentData.Work_Tag tag) {
        // The superclass gets the context and the type used to parse the reply.
        super(context,type);
        this.panel = panel;
        this.tag = tag;
        this.subscribeType = panel.subscribeType;
    }

    @Override
    public void onSuccess(LalbeSubStatusInfo response) {
        // The outcome follows panel.subscribeType as it was when the request was sent, not when
        // the reply arrives.
        if (subscribeType == AppConstants.SUBSCRIBE_ADD) {
            panel.tipView.show();
            tag.subscribe = "1";
        } else if (subscribeType == AppConstants.SUBSCRIBE_CANCEL) {
            AppUtils.showToast(panel.fragment.getContext(), "取消订阅成功");
            tag.subscribe = "0";
        }
        // Redraws whichever branch ran.
        panel.notifyDataSetChanged();
    }
}
