/*
 * Re-runs the fragment's publish-button check whenever the title panel reports a change, so the
 * button follows title edits.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.fragment.publish.editor.TitlePanel;

class PublishRefreshListener implements TitlePanel.OnTitleChangedListener {
    final PublishWordFragment owner;

    PublishRefreshListener(PublishWordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.refreshStartButton();
    }
}
