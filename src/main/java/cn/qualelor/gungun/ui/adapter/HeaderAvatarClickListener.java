/*
 * Opens the work author's profile page when the header avatar is tapped, going through
 * WorkDetailAdapter.openFragment.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;

class HeaderAvatarClickListener implements View.OnClickListener {
    final WorkDetailAdapter adapter;//记录实例

    HeaderAvatarClickListener(WorkDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Reads adapter.work when the tap happens, so it follows the most recent setWork call.
        adapter.openFragment(OtherHomePageFragment.newInstance(String.valueOf(adapter.work.userid)));
    }
}
