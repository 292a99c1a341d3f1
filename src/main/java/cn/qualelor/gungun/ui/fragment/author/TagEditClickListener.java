/*
 * Click handler for the edit icon after the tags; it forwards to openTagEdit, which starts the tag
 * editor.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.view.View;

class TagEditClickListener implements View.OnClickListener {
    final KoroListFragment host;

    TagEditClickListener(KoroListFragment koroListFragment) {
        this.host = koroListFragment;
    }

    @Override
    public void onClick(View view) {
        host.openTagEdit();
    }
}
