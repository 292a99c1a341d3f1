/*
 * Writes a draft to the local database off the main thread, with toasts before and after. It
 * updates when the fragment was opened from a draft and inserts otherwise. When done, it reports
 * RESULT_OK, clears canSaveDraft and triggers a back press.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.db.DbManager;

class SaveDraftTask2 extends AsyncTask<Void,Void,Boolean> {
    final PublishWordFragment2 owner;
    final Draft draft;

    SaveDraftTask2(PublishWordFragment2 publishWordFragment2, Draft draft) {
        owner=publishWordFragment2;
        this.draft=draft;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(owner._mActivity,"开始保存...",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DbManager dbManager= AppUtils.getAppContext(owner._mActivity).getDataCache();
        // Chooses by the fragment's opened draft rather than the one passed in; the passed draft
        // carries that draft's bid.
        if(owner.draft !=null){
            dbManager.updateDraft(draft);
        }else {
            dbManager.saveDraft(draft);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        Toast.makeText(owner._mActivity,"保存成功",Toast.LENGTH_SHORT).show();
        owner.setFragmentResult(Activity.RESULT_OK,null);
        // Cleared before the back press, so back handling finds no draft to offer and closes the
        // screen.
        owner.canSaveDraft =false;
        owner._mActivity.onBackPressed();
    }
}
