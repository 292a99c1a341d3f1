/*
 * Click handler that does nothing; the fragment sets it on the tag container so taps there start
 * no action.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final KoroListFragment host;

    EmptyClickListener(KoroListFragment koroListFragment) {
        this.host = koroListFragment;
    }

    @Override
    public void onClick(View view) {

    }
}
