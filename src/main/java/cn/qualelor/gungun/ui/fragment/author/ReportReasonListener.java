/*
 * Bridges a ReportPopup text selection to the owner, sending the chosen reason as a report on the
 * work given at construction.
 */
package cn.qualelor.gungun.ui.fragment.author;

import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.ui.view.ReportPopup;

class ReportReasonListener implements ReportPopup.OnTextSelectListener {
    final KoroPagesFragment owner;
    final Work work;

    ReportReasonListener(KoroPagesFragment fragment, Work workItem) {
        owner = fragment;
        work = workItem;
    }

    @Override
    public void onTextSelected(String reason) {
        owner.sendReport(work.id, reason);
    }
}
