/*
 * Writes a draft snapshot to the local database off the main thread, with a toast before and
 * after. It updates rather than inserts when the fragment was opened with a draft, whatever the
 * snapshot holds.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.db.DbManager;

class SaveDraftTask extends AsyncTask<Void, Void, Boolean> {

	final KoroPublishFragment fragment;
	final Draft draft;
	
	SaveDraftTask(KoroPublishFragment fragment, Draft draft) {
		this.fragment = fragment;
		this.draft = draft;
	}
	
	@Override
	protected void onPreExecute() {
		Toast.makeText(fragment._mActivity, "开始保存...", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		DbManager dataCache = AppUtils.getAppContext(fragment._mActivity).getDataCache();

		// The choice reads the fragment's opening draft, not the snapshot field.
		if (fragment.draft != null) {
			dataCache.updateDraft(draft);
		} else {
			dataCache.saveDraft(draft);
		}
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		Toast.makeText(fragment._mActivity, "保存成功", Toast.LENGTH_SHORT).show();
		fragment.setFragmentResult(Activity.RESULT_OK, null);
		/*保存成功之后退出编辑器*/
		fragment.exitWithoutSave();
	}
}
