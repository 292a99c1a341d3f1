/*
 * Deletes a DraftPublisher's leftover files on a background thread. It removes the folder holding
 * the cover, but only when deleteCover is set and the draft is local, and then removes the
 * temporary upload directory.
 */
package cn.qualelor.gungun.ui.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;

class DraftFileCleanupTask extends AsyncTask<Void, Void, Boolean> {

    final DraftPublisher owner;
    final boolean deleteCover;

    DraftFileCleanupTask(DraftPublisher owner, boolean deleteCover) {
        this.owner = owner;
        this.deleteCover = deleteCover;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (deleteCover && owner.draft != null && owner.draft.isLocal()) {
            File file = new File(owner.draft.getCover());
            if (file.exists()) {
                // The whole parent folder of the cover is removed, not just the cover file; a
                // cover path that no longer exists skips this step.
                ImageFileUtils.deleteRecursively(file.getParent());
            }
        }
        if (!TextUtils.isEmpty(owner.tempDir)) {
            ImageFileUtils.deleteRecursively(owner.tempDir);
        }
        return true;
    }

}
