/*
 * Leaves the square crop screen through the activity's back press, which returns to the previous
 * step in the stack.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class CropSquareBackClickListener implements View.OnClickListener {

    final CropSquareFragment fragment;

    CropSquareBackClickListener(CropSquareFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        this.fragment._mActivity.onBackPressed();
    }
}
