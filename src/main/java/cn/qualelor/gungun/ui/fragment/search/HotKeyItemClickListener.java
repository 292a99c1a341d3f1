/*
 * Turns a tap on a hot-tag item into a search on SearchFragment, first passing the tag name to the
 * fragment's keywordListener through onTag.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;
import android.widget.AdapterView;

import cn.qualelor.gungun.bean.SearchHotKeyInfo;

import java.util.List;

/**
 * 描述: 热门标签单击事件监听器
 **/
class HotKeyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchFragment.HotKeyPanel panel;
    final SearchFragment fragment;
    final List<SearchHotKeyInfo> list;

    HotKeyItemClickListener(SearchFragment.HotKeyPanel panel, SearchFragment fragment, List<SearchHotKeyInfo> list) {
        this.panel = panel;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No empty check, so position must be inside list.
        String keyword = list.get(position).getHotKeyName();
        // Goes through panel.fragment rather than the fragment field.
        if (panel.fragment.keywordListener != null) {
            panel.fragment.keywordListener.onTag(keyword);
        }
        panel.fragment.search(keyword);
    }
}
