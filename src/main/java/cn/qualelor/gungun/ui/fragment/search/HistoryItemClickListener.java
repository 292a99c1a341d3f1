/*
 * Turns a tap on a search-history row into a fresh user search for that row's keyword, first
 * telling the fragment's optional KeywordSelectedListener.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;
import android.widget.AdapterView;

import cn.qualelor.gungun.bean.SearchHotKeyInfo;

import java.util.List;

/**
 * 描述: 搜索历史单击事件监听器
 **/
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchUserFragment.HistoryAdapter panel;
    final SearchUserFragment fragment;
    final List<SearchHotKeyInfo> list;

    HistoryItemClickListener(SearchUserFragment.HistoryAdapter panel, SearchUserFragment fragment, List<SearchHotKeyInfo> list) {
        this.panel = panel;
        this.fragment = fragment;
        // list is the same historyData instance the HistoryAdapter shows, so removeHistory changes
        // are seen here.
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty or null list makes the tap do nothing.
        if (list != null && list.size() != 0) {
            String keyword = list.get(position).getHotKeyName();
            if (fragment.keywordListener != null) {
                fragment.keywordListener.onKeywordSelected(keyword);
            }
            // false starts a fresh search, so pageStart is reset to 0 and old results are cleared
            // on reply.
            fragment.search(keyword, false);
        }

    }
}
