/*
 * Text watcher for the description editor that passes the whole text to
 * PublishEditContentFragment.updateCount after each edit.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description editor's character count in step with the text.
 */
class ContentTextWatcher implements TextWatcher {

    final PublishEditContentFragment fragment;

    ContentTextWatcher(PublishEditContentFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reacts, so the fragment gets the finished text once per change.
        fragment.updateCount(s.toString());
    }
}
