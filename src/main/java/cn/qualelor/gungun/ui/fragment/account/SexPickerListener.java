package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.ui.view.SexSelectPopup;

/**
 * Receives the sex picked in SexSelectPopup and writes its display text from User.getSexString
 * into PersonDataFragment's sexView; nothing is saved here.
 */
class SexPickerListener implements SexSelectPopup.SexPickerCallback {
    final PersonDataFragment profile;
    SexPickerListener(PersonDataFragment profile) {
        this.profile = profile;
    }


    @Override
    public void onSexSelected(int sex) {
        profile.sexView.setText(User.getSexString(sex));
    }
}
