/*
 * Deletes one search history entry when its delete button is tapped. The host type picks the
 * store. A SearchFragment host removes the keyword from the content history and a
 * SearchUserFragment host from the user history. Each then drops the row at the holder's position.
 * Other hosts change nothing.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.view.View;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.db.DbManager;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

class SearchHistoryClickListener implements View.OnClickListener {
	
	final SearchHistoryHolder owner;
	final SearchHotKeyInfo info;
	
	SearchHistoryClickListener(SearchHistoryHolder holder, SearchHotKeyInfo info) {
		owner = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The cache is fetched before the host check, but only the two branches write to it.
		DbManager mDbManager = AppUtils.getAppContext((Context) owner.context).getDataCache();
        if (owner.owner instanceof SearchFragment) {
        	mDbManager.deleteSearchContent(info.getHotKeyName());
            ((SearchFragment) owner.owner).removeHistory(owner.getPosition());
        } else if (owner.owner instanceof SearchUserFragment) {
            mDbManager.deleteSearchUser(info.getHotKeyName());
            ((SearchUserFragment) owner.owner).removeHistory(owner.getPosition());
        }
	}
}
