/*
 * Handles the server reply to backing out a sent request. When the code is 0, it shows a toast,
 * removes the matching row from MeSendRequestFragment's shared list and tells the adapter which
 * rows shifted.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.MeRequestAppointInfo;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.callback.HttpCallback;

import com.google.gson.Gson;

import okhttp3.Call;

class DeleteRequestCallback extends HttpCallback {
    final MeSendRequestFragment owner;
    private final MeRequestAppointInfo.Result item;

    DeleteRequestCallback(MeSendRequestFragment owner, int position) {
        this.owner = owner;
        // The item is captured while position is still valid, so onSuccess can find it by identity
        // even if the list changed in the meantime.
        this.item = owner.requests.get(position);
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            UserOperateData data = new Gson().fromJson(response, UserOperateData.class);
            if (data.code == 0) {
                AppUtils.showToast(owner.getContext(), ((int) R.string.You_backout_point));

                // The row index is looked up again from the item captured when the back-out
                // request was sent. The shared list is changed before the adapter calls.
                int index = owner.requests.indexOf(item);
                if (index < 0) {
                    return;
                }
                owner.requests.remove(index);
                owner.adapter.notifyItemRemoved(index);

                // Rows after the removed one are rebound. For example, 5 rows with index 2 removed
                // leave 4, so range(2, 2) rebinds rows 2 and 3. If the last row was removed,
                // nothing follows it.
                if (index != owner.requests.size()) {
                    //局部更新即位置变更，position之后的向前移动
                    owner.adapter.notifyItemRangeChanged(index, owner.requests.size() - index);
                }

            }
        } catch (Exception e) {
            // A parse error or a missing field lands here and is printed, and the list is left
            // unchanged.
            e.printStackTrace();
        }

    }


}
