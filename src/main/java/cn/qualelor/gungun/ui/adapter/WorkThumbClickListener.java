/*
 * Opens a work's pages from a tapped thumbnail, building the page fragment from the result's
 * work_total_id, work_id, type and thumb path and passing it to the adapter's listener, which must
 * be set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;

class WorkThumbClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    final SearchContentData.Work_Tag.Work_Result result;

    WorkThumbClickListener(SearchResultAdapter adapter, SearchContentData.Work_Tag.Work_Result workResult) {
        owner = adapter;
        result = workResult;
    }

    public void onClick(View v) {
        owner.listener.notifyParentChanged(KoroPagesFragment.newInstance(result.work_total_id, result.work_id, result.type, result.thumb));
    }
}
