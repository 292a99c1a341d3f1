/*
 * Receives the chat client's logout result after a phone change; all three methods are empty, so
 * success, error and progress are ignored.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.hyphenate.EMCallBack;

class PhoneLogoutCallback implements EMCallBack {
    final ChangePhoneCallback parent;
    PhoneLogoutCallback(ChangePhoneCallback parent){
        this.parent = parent;
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
