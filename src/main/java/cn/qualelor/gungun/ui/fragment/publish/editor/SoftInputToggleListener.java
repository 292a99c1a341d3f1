/*
 * Toggles the soft keyboard on every editor action from the title field, using the input method
 * manager held by TitleHolder.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SoftInputToggleListener implements TextView.OnEditorActionListener {
    final TitleHolder outer;

    SoftInputToggleListener(TitleHolder outer) {
        this.outer = outer;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Toggling hides the keyboard when it is visible; with HIDE_NOT_ALWAYS it is not hidden if
        // the user forced it open.
        outer.inputMethodManager
                .toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning true marks the action as handled, so the field does no default processing such
        // as moving focus.
        return true;
    }
}
