/*
 * Checks the start button again whenever the collection title panel reports a change, since an
 * empty collection title blocks publishing.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import cn.qualelor.gungun.ui.fragment.publish.editor.TitlePanel;

class SampReelsTitleListener implements TitlePanel.OnTitleChangedListener {

    final PublishWordFragment2 owner;

    SampReelsTitleListener(PublishWordFragment2 publishWordFragment2) {
        owner=publishWordFragment2;
    }

    @Override
    public void onChanged() {
        owner.updateStartButton();
    }
}
