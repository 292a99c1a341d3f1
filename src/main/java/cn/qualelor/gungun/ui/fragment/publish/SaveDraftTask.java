/*
 * Saves a draft to the local database off the main thread, then goes back. It shows a toast before
 * starting and after finishing, returns RESULT_OK, and clears canSaveDraft before the back press.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.db.DbManager;

class SaveDraftTask extends AsyncTask<Void, Void, Boolean> {

    final PublishWordFragment fragment;
    final Draft draft;

    SaveDraftTask(PublishWordFragment owner, Draft draft) {
        this.fragment = owner;
        this.draft = draft;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(this.fragment._mActivity, "开始保存...",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DbManager dm = AppUtils.getAppContext(this.fragment._mActivity).getDataCache();
        // The fragment's own draft field decides the path: when it is set, the task updates a
        // stored draft; when it is null, it saves a new one.
        if (this.fragment.draft != null) {
            dm.updateDraft(this.draft);
        } else {
            dm.saveDraft(this.draft);
        }
        // The result is always true; onPostExecute does not read it.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Toast.makeText(this.fragment._mActivity, "保存成功",
                Toast.LENGTH_SHORT).show();
        this.fragment.setFragmentResult(Activity.RESULT_OK, null);
        // canSaveDraft is cleared before onBackPressed, the same order DraftDialogListener2 uses
        // when the draft is discarded.
        this.fragment.canSaveDraft = false;
        this.fragment._mActivity.onBackPressed();
    }
}
