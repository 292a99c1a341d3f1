/*
 * Applies the reply of a subscribe or cancel request to LabelOneLookFragment. The reply is parsed
 * through the fragment, and nothing changes unless its status equals SUCCESS_STATUS. The type then
 * decides the outcome: cancel shows a toast, selects both subscribe buttons and clears subscribed,
 * while subscribe shows the success toast, deselects both buttons and sets subscribed.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.LalbeSubStatusInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

class SubscribeStatusCallback extends HttpCallback {

    final LabelOneLookFragment fragment;
    final int type;

    SubscribeStatusCallback(LabelOneLookFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        LalbeSubStatusInfo statusInfo = fragment.parseSubStatus(json);
        if (statusInfo.status.equals(AppConstants.SUCCESS_STATUS)) {
            if (type == AppConstants.CANCEL_TYPE) {
                AppUtils.showToast(fragment.getContext(), "取消订阅成功");
                // The selected state means not subscribed, the same mapping TagInfoCallback uses.
                fragment.topSubscribeButton.setSelected(true);
                fragment.bottomSubscribeButton.setSelected(true);
                fragment.subscribed = false;
            } else if (type == AppConstants.SUBSCRIBE_TYPE) {
                fragment.successToast.show();
                fragment.topSubscribeButton.setSelected(false);
                fragment.bottomSubscribeButton.setSelected(false);
                fragment.subscribed = true;
            }
        }
    }
}
