package cn.qualelor.gungun.ui.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the phone and code inputs of the first (bind) form and refreshes its submit tip.
 */
class BindPhoneWatcher implements TextWatcher {

    final BindPhoneFragment owner;

    BindPhoneWatcher(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateChangeButtons(1);
    }
}
