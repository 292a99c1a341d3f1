package cn.qualelor.gungun.ui.helper;

import cn.qualelor.gungun.bean.Work;

/**
 * A work page has loaded the work shown at position.
 */
public interface OnWorkSelectListener {
    void onWorkSelected(int position, Work work);
}
