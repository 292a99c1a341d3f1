/*
 * Fills LabelOneLookFragment's header from a tag-info reply. The first list entry supplies the
 * name for both title views, the partake count and the subscribe state. Both subscribe buttons use
 * inverted selection: selected means not subscribed.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;

import cn.qualelor.gungun.bean.TagInfoState;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.http.callback.ContextCallback;

import java.lang.reflect.Type;
import java.util.List;

class TagInfoCallback extends ContextCallback<List<TagInfoState>> {

    final LabelOneLookFragment fragment;

    TagInfoCallback(LabelOneLookFragment fragment, Context c, Type type) {
        super(c, type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<TagInfoState> tagInfoStateList) {

        // Only entry 0 is read; the reply is expected to hold at least one entry.
        fragment.labelName = tagInfoStateList.get(0).tag_name;
        fragment.topLabelName.setText(tagInfoStateList.get(0).tag_name);
        fragment.bottomTopLabelName.setText(tagInfoStateList.get(0).tag_name);

        // A count that StringUtils.isEmpty rejects is shown as "0".
        String partakeCount = StringUtils.isEmpty(tagInfoStateList.get(0).tag_partake_count)
                ? "0" : tagInfoStateList.get(0).tag_partake_count;
        fragment.partakeNumView.setText(partakeCount);

        fragment.subscribed = tagInfoStateList.get(0).isSubscribe();
        if(fragment.subscribed){
            fragment.topSubscribeButton.setSelected(false);
            fragment.bottomSubscribeButton.setSelected(false);
        } else if( !fragment.subscribed ) {
            fragment.topSubscribeButton.setSelected(true);
            fragment.bottomSubscribeButton.setSelected(true);
        }
    }


}
