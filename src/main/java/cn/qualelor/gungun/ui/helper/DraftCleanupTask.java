package cn.qualelor.gungun.ui.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.qualelor.gungun.util.ImageFileUtils;

import java.io.File;

/**
 * Deletes a WorkPublisher's upload directory off the main thread. When asked, it also deletes the
 * folder holding a local draft's cover.
 */
class DraftCleanupTask extends AsyncTask<Void, Void, Boolean> {

    final boolean deleteCover;
    final WorkPublisher owner;

    DraftCleanupTask(WorkPublisher owner, boolean deleteCover) {
        this.owner = owner;
        this.deleteCover = deleteCover;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!TextUtils.isEmpty(owner.tempDir)) {
            ImageFileUtils.deleteRecursively(owner.tempDir);
        }
        if (deleteCover && owner.draft != null) {
            if (owner.draft.isLocal()) {
                File file = new File(owner.draft.getCover());
                if (file.exists()) {
                    // This removes the cover's whole parent directory, not just the cover file.
                    ImageFileUtils.deleteRecursively(file.getParent());
                }
            }
        }
        // Always returns true, because no deletion result is checked.
        return true;
    }

}
