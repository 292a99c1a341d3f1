package cn.qualelor.gungun.ui.fragment.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the edited text in content, which the finish button sends back, and updates the count.
 */
class PlayWayTextWatcher implements TextWatcher {

    final PlayWayEditFragment fragment;

    PlayWayTextWatcher(PlayWayEditFragment owner) {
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
        fragment.content = s.toString();
        fragment.countView.setText("" + s.length());
    }
}
