/*
 * Opens a work's pages on tap, building the page fragment from the result's work_total_id, work_id
 * and type and passing it to the adapter's listener, which must be set.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;

class WorkReelClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;
    final SearchContentData.Work_Tag.Work_Result result;

    WorkReelClickListener(SearchResultAdapter adapter, SearchContentData.Work_Tag.Work_Result workResult) {
        owner = adapter;
        result = workResult;
    }

    public void onClick(View v) {
        owner.listener.notifyParentChanged(KoroPagesFragment.newInstance(result.work_total_id, result.work_id, result.type));
    }
}
