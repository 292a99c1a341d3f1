/*
 * Opens the home page of the user who made a recommendation when the avatar is tapped, reading the
 * user id from the adapter's results at click time.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;

class RecommendHeadClickListener implements View.OnClickListener {
    final RemindNotifyAdapter adapter;

    final int position;

    RecommendHeadClickListener(RemindNotifyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // profileListener is used without a null check, and the id is passed as a decimal string.
        adapter.profileListener.start(OtherHomePageFragment.newInstance(String.valueOf(adapter.results.get(position).userid)));
    }
}
