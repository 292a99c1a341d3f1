package cn.qualelor.gungun.ui.helper;

/**
 * Told by DraftPublisher / WorkPublisher how publishing ended: onShow once the work is published;
 * onHide is the not-published side.
 */
public interface StateListener {
    void onShow();

    void onHide();
}
