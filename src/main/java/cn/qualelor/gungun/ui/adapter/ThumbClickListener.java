/*
 * Forwards a click on a recommended-work row to MyRecommendAdapter's listener with the bound
 * position and the work's stored thumb path, which lacks the CDN base that bindItem prepends for
 * display. Clicks are ignored while no listener is set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MyRecommendWorks;

class ThumbClickListener implements View.OnClickListener {
    final MyRecommendAdapter adapter;
    final int position;
    final MyRecommendWorks.Result work;

    ThumbClickListener(MyRecommendAdapter myrecommendadapter, int i,
                       MyRecommendWorks.Result result) {
        adapter = myrecommendadapter;
        position = i;
        work = result;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onThumbClick(position, work.thumb);
        }
    }
}
