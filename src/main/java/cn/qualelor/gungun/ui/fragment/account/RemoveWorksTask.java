/*
 * Deletes the drafts selected in DraftFragment from the database on a background thread. Then, on
 * the main thread, it removes them from the in-memory drafts list, clears the selection and leaves
 * edit mode. Both steps read owner.selectedDrafts, so the selection must not change while the task
 * runs.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.os.AsyncTask;

import cn.qualelor.gungun.db.DbManager;

class RemoveWorksTask extends AsyncTask<Void, Void, Boolean> {
    final DraftFragment owner;
    final DbManager loader;

    RemoveWorksTask(DraftFragment owner, DbManager loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        removeLoadedWorks(result);
    }

    protected Boolean runTask(Void... params) {
        loader.deleteDrafts(owner.selectedDrafts);
        return true;
    }

    protected void removeLoadedWorks(Boolean result) {

        // The list removal has to come before the clear, because removeAll uses the selection to
        // know what to drop.
        owner.drafts.removeAll(owner.selectedDrafts);
        owner.selectedDrafts.clear();
        owner.setEditMode(false);
    }
}
