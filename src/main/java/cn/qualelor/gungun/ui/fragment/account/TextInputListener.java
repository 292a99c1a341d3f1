/*
 * Forwards the text chosen in the report popup straight to the owner's reportUser.
 */
package cn.qualelor.gungun.ui.fragment.account;

import cn.qualelor.gungun.ui.view.ReportPopup;

class TextInputListener implements ReportPopup.OnTextSelectListener {

    final OtherHomePageFragment owner;

    TextInputListener(OtherHomePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextSelected(String inputContent) {
        owner.reportUser(inputContent);
    }
}
