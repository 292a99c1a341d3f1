/*
 * Deletes the photo on the current page of the image viewer and reports the change as a fragment
 * result. If photos remain, the pager and page counter refresh; if the last photo was removed, the
 * viewer closes with a back press.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

    final BigImageFragment fragment;

    RemoveItemClickListener(BigImageFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        // With no paths the click does nothing.
        if (this.fragment.paths.size() != 0) {
            this.fragment.paths.remove(this.fragment.position);
            // The crop data is removed only when that list exists and has an entry at the same
            // index, so the two lists can differ in length. For example, 3 paths with position 2
            // remove the third path, plus the third crop entry if there is one.
            if (this.fragment.cropDataList != null && this.fragment.position < this.fragment.cropDataList.size()) {
                this.fragment.cropDataList.remove(this.fragment.position);
            }
            // A result of -1, the value of Activity.RESULT_OK, with no data tells the caller the
            // list changed.
            this.fragment.setFragmentResult(-1, null);
            if (this.fragment.paths.size() > 0) {
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.updatePageCount();
                return;
            }
            // The list is now empty, so the viewer closes.
            this.fragment._mActivity.onBackPressed();
        }
    }
}
