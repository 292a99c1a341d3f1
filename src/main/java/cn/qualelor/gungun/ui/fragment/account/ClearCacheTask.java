/*
 * Clears the app cache on a background thread, then on the main thread shows a success toast and
 * refreshes SettingFragment's cache-size label. SettingFragment shows a clearing tip just before
 * executing it.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.util.CacheHelper;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	final SettingFragment fragment;

	ClearCacheTask(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return clearCache(params);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		showClearResult(aVoid);
	}

	protected Void clearCache(Void... params) {
		// Runs in doInBackground, so it is kept off the main thread while the fragment's activity
		// is passed in.
		CacheHelper.getInstance().clearCache(fragment._mActivity);
		return null;
	}

	protected void showClearResult(Void aVoid) {
		Toast.makeText(fragment._mActivity, R.string.clear_success,
				Toast.LENGTH_SHORT).show();
		fragment.refreshCacheSize();
	}
}
