/*
 * Closes the rectangle crop screen when its cancel button is clicked, by popping that fragment.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class CropRectCancelClickListener implements View.OnClickListener {

    final CropRectFragment fragment;

    CropRectCancelClickListener(CropRectFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pop();
    }
}
