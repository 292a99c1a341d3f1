/*
 * On action, shows the publish type dialog for the label page. The chosen type is handled by
 * PublishTypeSelectListener, which opens the matching editor.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.ui.fragment.publish.PublishDialog;

import com.widget.action.OnActionListener;

class OpenPublishDialogAction implements OnActionListener {

    final LabelOneLookFragment fragment;

    OpenPublishDialogAction(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        PublishDialog publishDialog = new PublishDialog(fragment.getContext());
        publishDialog.setListener(new PublishTypeSelectListener(this));
        publishDialog.show();
    }
}
