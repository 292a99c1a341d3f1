/*
 * Handles the recommend button of a MyRecommendAdapter row: it passes the bound position and the
 * type of the work captured at bind time to the adapter's listener, if one is set. The type is
 * read when the click happens, so a change made to that same work object after binding is
 * reported.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MyRecommendWorks;

class TypeClickListener implements android.view.View.OnClickListener {
    final MyRecommendAdapter adapter;
    final int position;
    final MyRecommendWorks.Result work;

    TypeClickListener(MyRecommendAdapter myrecommendadapter, int i,
                      MyRecommendWorks.Result result) {
        adapter = myrecommendadapter;
        position = i;
        work = result;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onTypeClick(position, work.type);
        }
    }
}
