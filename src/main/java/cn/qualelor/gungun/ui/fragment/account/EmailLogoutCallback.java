/*
 * Receives the chat client's logout result after an email change; every method is empty, so the
 * outcome is ignored.
 */
package cn.qualelor.gungun.ui.fragment.account;

import com.hyphenate.EMCallBack;

 class EmailLogoutCallback implements EMCallBack {
    final ChangeEmailCallback parent;
    EmailLogoutCallback(ChangeEmailCallback parent){
        this.parent = parent;
    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onProgress(int i, String s) {

    }
}
