/*
 * Sends the recommend toggle for the work of the tapped row.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MyRecommendWorks;

class RecommendToggleListener implements View.OnClickListener {
    final MyRecommendAdapter2 adapter;
    final MyRecommendWorks.Result work;
    final int position;

    RecommendToggleListener(MyRecommendAdapter2 adapter, MyRecommendWorks.Result work, int position) {
        this.adapter = adapter;
        this.work = work;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Type 1 and type 2 works go to unrecommend and its ROLL_ codes. Every other type,
        // including text-only type 3, goes to recommend. Both methods read the work's current flag
        // to choose the direction.
        if (work.type == 1 || work.type == 2) {
            adapter.unrecommend(position, work.work_id, work);
        } else {
            adapter.recommend(position, work.work_id, work);
        }
    }
}
