/*
 * Reads every saved draft from DbManager on a background thread. Back on the UI thread, it
 * replaces the contents of the fragment's draft list and refreshes its adapter.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.AsyncTask;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.db.DbManager;

import java.util.List;

class DraftLoadTask extends AsyncTask<Void, Void, List<Draft>> {
	final DraftFragment fragment;
	final DbManager draftStore;

	DraftLoadTask(DraftFragment fragment, DbManager draftStore) {
		this.fragment = fragment;
		this.draftStore = draftStore;
	}

	@Override
	protected List<Draft> doInBackground(Void... params) {
		return (List<Draft>) loadDrafts();
	}

	@Override
	protected void onPostExecute(List<Draft> result) {
		showDrafts(result);
	}

	/***
	 * 加载数据库的所有记录
	 */
	protected List<Draft> loadDrafts(Void... params) {
		return this.draftStore.getAllDrafts();
	}

	/***
	 * 显示加载的草稿
	 */
	protected void showDrafts(List<Draft> result) {
		// A null result shows the no-data toast and leaves the current list as it was; an empty
		// list instead clears it.
		if (result == null) {
			AppUtils.showToast(fragment.getActivity(), R.string.no_data);
			return;
		}
		this.fragment.drafts.clear();
		this.fragment.drafts.addAll(result);
		this.fragment.adapter.notifyDataSetChanged();
	}

}
