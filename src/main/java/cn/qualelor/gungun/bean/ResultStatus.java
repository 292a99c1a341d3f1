/*
 * Five constants, each carrying an int code that the constructor stores and getmIndex returns
 * unchanged.
 */
package cn.qualelor.gungun.bean;

public enum ResultStatus {
    STATUS_ERROR(-1), STATUS_NOT_LOGIN(2), STATUS_SUCCESS(1), STATUS_NO_MORE(2), STATUS_EMPTY(0);

    private ResultStatus(int index) {
        this.mIndex = index;
    }

    public int getmIndex() {
        return mIndex;
    }

    private int mIndex;

}
