/*
 * Fills a container with clickable tag labels laid out in a FlowLayout, or hides the container
 * when there are no tags.
 */
package cn.qualelor.gungun.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.FlowLayout;

import java.util.List;

public class TagLayoutHelper {
	public static void bindTags (BaseFragment fragment,Context mActivity, FrameLayout mTagContainer2, List<Tag> total_tag,
			int height, int inter_height	) {
        // Clearing first lets the same container be rebound without old labels piling up.
        mTagContainer2.removeAllViews();
        //填充标签
        if (total_tag != null && total_tag.size() != 0) {
            mTagContainer2.setVisibility(View.VISIBLE);
            FlowLayout flowLayout = new FlowLayout(mActivity);
            // height sets the gap between rows, and inter_height sets the gap between labels in a
            // row.
            flowLayout.setVerticalSpacing(height);
            flowLayout.setHorizontalSpacing(inter_height);
            for (int i = 0; i < total_tag.size(); i++) {
                TextView view1 = (TextView) View.inflate(mActivity, R.layout.label_common, null);
                String tagName = total_tag.get(i).tag_name;
                // Tags with empty names get no label, but i still indexes total_tag, so each
                // listener opens the tag its label shows.
                if (!TextUtils.isEmpty(tagName)) {
                    view1.setText(tagName);
                    view1.setOnClickListener(new TagClickListener(fragment, total_tag, i));
                    flowLayout.addView(view1);
                }
            }
            mTagContainer2.addView(flowLayout);
        } else {
            // A null or empty list hides the container instead of leaving an empty layout.
            mTagContainer2.setVisibility(View.GONE);
        }
    }

}
