/*
 * Opens the comic ranking page by passing a new `ImgRankFragment` to `fragment5.openPage` of the
 * `RankingHolder`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;

import cn.qualelor.gungun.ui.fragment.search.ImgRankFragment;

/**
 * 进入漫画排行榜
 */
class RankImgClickListener implements View.OnClickListener {

    final RankingHolder holder;

    RankImgClickListener(RankingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment5.openPage(new ImgRankFragment());
    }
}
