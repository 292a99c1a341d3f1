/*
 * Aborts the whole crop flow by popping back to the screen whose class name arrives as fromTag.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.view.View;

class CropSquareCancelClickListener implements View.OnClickListener {

    final CropSquareFragment fragment;

    CropSquareCancelClickListener(CropSquareFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // The class is looked up by name; if it cannot be found the stack trace is printed and
            // the screen stays open.
            this.fragment.popTo(Class.forName(this.fragment.fromTag), false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
