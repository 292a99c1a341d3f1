/*
 * Handles the reply to submitting edited tags: on success it shows an update-success toast through
 * the fragment's activity, and the reply data itself is not read.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.content.Context;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.http.callback.ContextCallback;

class UpdateTotalCallback extends ContextCallback {
    final KoroListFragment host;

    UpdateTotalCallback(KoroListFragment koroListFragment, Context context) {
        super(context);
        this.host = koroListFragment;
    }

    @Override
    public void onSuccess(Object data) {

        Toast.makeText(host._mActivity, R.string.update_success, Toast.LENGTH_SHORT).show();

    }
}
