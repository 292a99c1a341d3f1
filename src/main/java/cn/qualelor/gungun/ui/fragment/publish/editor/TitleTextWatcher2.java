/*
 * Watches the title text. After each change it copies the text into extras under work_total_title
 * and shows the clear icon only while there is text. It calls the panel's observer only when the
 * title switches between empty and non-empty.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.qualelor.gungun.common.AppUtils;

class TitleTextWatcher2 implements TextWatcher {

    final TitlePanel panel;

    TitleTextWatcher2(TitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
        // A toast appears for text longer than 40 characters.
        if (text.length() > 40) {
            AppUtils.showToast(panel.context, "作品集标签不能超过40个字");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String before = (String) panel.extras.get("work_total_title");
        panel.extras.put("work_total_title", editable.toString());
        if (editable.length() > 0) {
            panel.clearIcon.setVisibility(View.VISIBLE);
        } else {
            panel.clearIcon.setVisibility(View.GONE);
        }
        // Typing the first character or deleting the last one fires the observer; going from "ab"
        // to "abc" does not.
        if (TextUtils.isEmpty(before) != TextUtils.isEmpty(editable)) {
            if (panel.listener != null) {
                panel.listener.onChanged();
            }
        }
    }
}
