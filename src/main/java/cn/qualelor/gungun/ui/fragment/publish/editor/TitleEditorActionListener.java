/*
 * Handles editor actions from the title field. For IME_ACTION_NONE it toggles the soft keyboard
 * through the panel's InputMethodManager and consumes the event; every other action returns false
 * so default handling runs.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TitleEditorActionListener implements TextView.OnEditorActionListener {
    final TitlePanel panel;

    TitleEditorActionListener(TitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (i) {
            case EditorInfo.IME_ACTION_NONE:
                panel.inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            default:
                return false;
        }
    }
}
