/*
 * Receives a page of users who joined the tag, already parsed into LabJoinUserInfo. It updates the
 * list and cursor, then stops the pull indicator.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.LabJoinUserInfo;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;

class LabJoinUserCallback extends ContextCallback<LabJoinUserInfo> {

    final LabJoinUserFragment fragment;
    /**
     * Carries the request's loadMore flag. False clears users before adding and ends refresh, and
     * true appends and ends load-more.
     */
    final boolean refresh;

    LabJoinUserCallback(LabJoinUserFragment fragment, Context context, Type type, boolean refresh) {
        super(context, type);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(LabJoinUserInfo info) {
        // Empty pages return before offset or the list change, so a refresh that finds no users
        // keeps the old rows.
        if (info == null || info.result == null || info.result.size() == 0) {
            return;
        }

        fragment.offset = info.end;
        if (!refresh) {
            fragment.users.clear();
        }
        fragment.users.addAll(info.result);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!refresh) {
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refreshLayout.setLoadingMore(false);
        }
    }
}
