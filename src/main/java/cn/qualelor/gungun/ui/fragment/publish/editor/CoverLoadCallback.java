/*
 * Handles the response to the cover-list request that CoverSelector sends. A failure is only
 * logged and the current covers stay as they are. A success parses the body and, when at least one
 * cover comes back, refills the selector's covers list, re-applies any crop already selected, and
 * redraws the adapter.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.bean.CoverImgInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.LogUtils;

import java.util.List;

import okhttp3.Call;

class CoverLoadCallback extends HttpCallback {
    final CoverSelector outer;

    CoverLoadCallback(CoverSelector outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        LogUtils.debug("失败");
    }

    @Override
    public void onSuccess(String rsp) {
        List<CoverImgInfo> loadedCovers = outer.parseCovers(rsp);
        // A null or empty parse result leaves the previous covers and selection untouched.
        if (loadedCovers != null && loadedCovers.size() > 0) {
            // The list is cleared and refilled in place rather than reassigned, so the same object
            // passed to CoverSelectAdapter's constructor holds the new covers.
            outer.covers.clear();
            outer.covers.addAll(loadedCovers);
            // A crop set before the response arrived could not be matched yet, so it is matched
            // again now against the loaded covers.
            if (outer.selectedCrop != null) {
                outer.refreshSelection();
            }
            outer.adapter.notifyDataSetChanged();
        }
    }
}
