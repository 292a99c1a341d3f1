/*
 * Back button for the cover screen; a click calls the hosting activity's onBackPressed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class CoverBackClickListener implements View.OnClickListener {
    final CoverFragment fragment;

    CoverBackClickListener(CoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment._mActivity.onBackPressed();
    }
}
