/*
 * View holder for a label section. createView inflates the layout, keeps its two clickable rows
 * and the header container, and gives each row a click listener; bindData then adds one inflated
 * text item per label to that container. A click opens a LabelEditFragment through the host
 * fragment, carrying the labels and a tag type.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelHolder extends ViewHolder {

    private RelativeLayout worksLabel;
    private LinearLayout sampLabel;
    private LinearLayout headerContainer;
    private final PublishWordFragment host;
    /**
     * Set by bindData and read by the click listener; null until bindData runs.
     */
    private List<String> labels;

    public LabelHolder(PublishWordFragment publishWordFragment) {
        host = publishWordFragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        // Needs createView to have run first, since headerContainer is assigned there. Items are
        // appended; earlier ones are not removed.
        labels = (List<String>) getData();
        for (int i = 0; i < labels.size(); i++) {
            View itemView = ViewInflater.inflate(R.layout.item_lable_textview);
            TextView mTextView = (TextView) itemView.findViewById(R.id.lableText);
            mTextView.setText(labels.get(i));
            headerContainer.addView(itemView);
        }
    }

    class LabelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The two ids differ, so at most one branch runs; both pass the same list, under
            // sampList with tagType 0 or under workList with tagType 1.
            if (v.getId() == R.id.publish_samp_reels_label) {
                LabelEditFragment fragment = new LabelEditFragment();
                Bundle data = new Bundle();
                // The cast requires the bound data to be an ArrayList; any other List type throws
                // ClassCastException here.
                data.putStringArrayList("sampList", (ArrayList<String>) labels);
                data.putInt("tagType", 0);
                fragment.setArguments(data);
                host.start(fragment);
            }
            if (v.getId() == R.id.publish_this_works_lable) {
                LabelEditFragment fragment = new LabelEditFragment();
                Bundle data = new Bundle();
                data.putStringArrayList("workList", (ArrayList<String>) labels);
                data.putInt("tagType", 1);
                fragment.setArguments(data);
                host.start(fragment);
            }
        }

    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.holder_publish_work_label);
        sampLabel = (LinearLayout) view.findViewById(R.id.publish_samp_reels_label);
        worksLabel = (RelativeLayout) view.findViewById(R.id.publish_this_works_lable);
        headerContainer = (LinearLayout) view.findViewById(R.id.header_ll);
        sampLabel.setOnClickListener(new LabelClickListener());
        worksLabel.setOnClickListener(new LabelClickListener());
        return view;
    }

}
