/*
 * Watches the title field. On each edit it writes the text into TitleHolder's extras under
 * "workTitle" and shows the title hint only while the text is non-empty. It notifies TitleHolder's
 * callback only when the title goes from empty to non-empty or back.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TitleTextWatcher implements TextWatcher {
    final TitleHolder outer;

    TitleTextWatcher(TitleHolder outer) {
        this.outer = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The old value has to be read before the put below overwrites it, or the empty-state
        // comparison would always see no change.
        String oldTitle = (String) outer.extras.get("workTitle");
        outer.extras.put("workTitle", s.toString());
        if (s != null && s.length() > 0) {//显示提示语
            outer.titleHint.setVisibility(View.VISIBLE);
        } else {//隐藏提示语
            outer.titleHint.setVisibility(View.GONE);
        }

        // For example, "" to "a" fires the callback, "a" to "ab" does not, and "a" to "" fires
        // again.
        boolean isTitleChanged = TextUtils.isEmpty(oldTitle) != TextUtils.isEmpty(s);
        if (isTitleChanged && outer.callback != null) {
            outer.callback.onTitleChanged();
        }


    }
}
