/*
 * Applies the result of a follow or unfollow request to a single Follow entry and redraws the
 * list. For an unfollow it shows a success toast. In each case it then takes the relation from the
 * response when one is present.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.OperateResult;
import cn.qualelor.gungun.http.callback.ContextCallback;

class FollowOperateCallback extends ContextCallback<OperateResult>{
    final int action;
    final Follow follow;
    final AuthorListFragment fragment;
    FollowOperateCallback(AuthorListFragment fragment, Context context, Class<OperateResult> cls, int action, Follow follow) {
        super(context, cls);
        this.fragment = fragment;
        this.action = action;
        this.follow = follow;
    }

    @Override
    public void onSuccess(OperateResult response) {
        if (action == AppConstants.ACTION_UNFOLLOW){
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.foloow_cancel_success), Toast.LENGTH_SHORT).show();
            // This type value is provisional; a non-null response overwrites it with its relation
            // field.
            follow.type = 3;
        } else if (action == AppConstants.ACTION_FOLLOW){
            fragment.loadingDialog.show();
            follow.type = 1;
        }

        // The server's relation wins over the local value set for the action.
        if (response != null) {
            follow.type = response.relation;
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
    }
}
