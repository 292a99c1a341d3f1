package cn.qualelor.gungun.ui.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the account icon of the login form selected while the account input holds text.
 */
class UsernameWatcher implements TextWatcher {

    final LoginFragment fragment;

    UsernameWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.usernameIcon.setSelected(s.length() > 0);
    }
}
