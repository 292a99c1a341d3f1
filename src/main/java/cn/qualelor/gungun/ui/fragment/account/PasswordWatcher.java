package cn.qualelor.gungun.ui.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password icon of the login form selected while the password input holds text.
 */
class PasswordWatcher implements TextWatcher {

    final LoginFragment fragment;

    PasswordWatcher(LoginFragment fragment) {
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
        fragment.passwordIcon.setSelected(s.length() > 0);
    }
}
