/*
 * Opens PlayWayEditFragment to edit the holder's explanation. It passes edit type 32 and the
 * current text under the "workTitle" key, and asks for a result with request code 1024, the code
 * ExplanationHolder.onResultBundle handles.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.os.Bundle;
import android.view.View;

import cn.qualelor.gungun.ui.fragment.publish.PlayWayEditFragment;

class ExplanationClickListener implements View.OnClickListener {
    final ExplanationHolder outer;

    ExplanationClickListener(ExplanationHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        PlayWayEditFragment fragment = new PlayWayEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("editType", 32);
        // Passes the holder's current text, which may be null before any edit.
        bundle.putString("workTitle", outer.explanation);
        fragment.setArguments(bundle);
        outer.fragment.startForResult(fragment, 1024);
    }
}
