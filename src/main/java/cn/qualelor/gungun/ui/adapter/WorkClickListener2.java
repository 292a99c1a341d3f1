/*
 * Opens the work list for a tag search result when tapped, passing the result's work_total_id to
 * the adapter's listener as a new page. The listener must be set before a tap.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;

class WorkClickListener2 implements View.OnClickListener {
    final SearchResultAdapter owner;
    final SearchContentData.Work_Tag.Work_Result result;

    WorkClickListener2(SearchResultAdapter adapter, SearchContentData.Work_Tag.Work_Result workResult) {
        owner = adapter;
        result = workResult;
    }

    public void onClick(View v) {
        owner.listener.notifyParentChanged(KoroListFragment.newInstanceForWork(result.work_total_id));
    }
}
