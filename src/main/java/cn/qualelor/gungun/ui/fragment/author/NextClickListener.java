/*
 * The cover's next button: a click selects page 1 of the parent fragment when that parent is a
 * ReadFragment, and does nothing otherwise, including when there is no parent.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.support.v4.app.Fragment;
import android.view.View;

class NextClickListener implements View.OnClickListener{

    final CoverFragment fragment;

    NextClickListener(CoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof ReadFragment) {
            ((ReadFragment)parentFragment).selectPage(1);
        }
    }
}
