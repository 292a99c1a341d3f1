/*
 * Refreshes the start button of the publish screen each time its cover changes.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.fragment.publish.editor.CoverSelector;

class ParentRefreshListener implements CoverSelector.CoverChangeListener {

    final PublishWordFragment fragment;

    ParentRefreshListener(PublishWordFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onCoverChanged() {
        this.fragment.refreshStartButton();
    }
}
