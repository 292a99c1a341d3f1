/*
 * Unsubscribes a tag once the user confirms the dialog.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;

/**
 * 描述: 确认取消订阅标签窗口事件监听器
 **/
class SubscribeDialogListener implements DeleteConfirmDialog.OnConfirmListener {

    final SearchFragment.WorkTagPanel panel;
    final SearchContentData.Work_Tag tag;

    SubscribeDialogListener(SearchFragment.WorkTagPanel panel, SearchContentData.Work_Tag tag) {
        this.panel = panel;
        this.tag = tag;
    }

    @Override
    public void onConfirm(DeleteConfirmDialog dialog) {
        // The shared type is set first because SubscribeCallback copies it when it is created for
        // the request.
        panel.subscribeType = AppConstants.SUBSCRIBE_CANCEL;
        panel.subscribeTag(tag);
    }
}
