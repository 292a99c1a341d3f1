/*
 * Opens the novel ranking page by passing a new `NovRankFragment` to `openPage` on the
 * `RankingHolder`'s `fragment5`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.search.NovRankFragment;

class RankTextClickListener implements View.OnClickListener {

    final RankingHolder holder;

    RankTextClickListener(RankingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment5.openPage(new NovRankFragment());
    }
}
