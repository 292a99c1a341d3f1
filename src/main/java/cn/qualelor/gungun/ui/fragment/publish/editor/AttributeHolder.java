/*
 * Shows a two-option choice between original work and the tongren option, and records the choice
 * as "1" or "2" under "workTotalAttribute" in the extras map handed to the constructor. createView
 * finds the views, selects option 1 as the default and attaches a click listener to each
 * container. The listener tells the containers apart by view id and routes both to
 * selectAttribute, which swaps image visibilities and writes the map entry. init and bindData do
 * nothing, so the default written in createView stays until the user taps.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ItemHolder;
import cn.qualelor.gungun.common.ViewInflater;

import java.util.Map;

/**
 * @description 原创还是同人
 */
public class AttributeHolder extends ItemHolder {
    private RelativeLayout originalContainer;
    private RelativeLayout tongrenContainer;
    private ImageView originalImage;
    private ImageView tongrenImage;
    private ImageView originalCheckImage;
    private ImageView tongrenCheckImage;
    private int workType;

    public AttributeHolder(View itemView, BaseFragment fragment, Map extras) {
        super(itemView, fragment, extras);
    }

    @Override
    protected void init() {

    }


    @Override
    protected void bindData() {


    }

    @Override
    public View createView() {
        View itemView = ViewInflater.inflate(R.layout.holder_publish_attribute);
        originalContainer = (RelativeLayout) itemView.findViewById(R.id.publish_orignal);
        tongrenContainer = (RelativeLayout) itemView.findViewById(R.id.publish_tongren);
        originalImage = (ImageView) itemView.findViewById(R.id.img_origanl);
        tongrenImage = (ImageView) itemView.findViewById(R.id.img_tongren);
        originalCheckImage = (ImageView) itemView.findViewById(R.id.img_origanl2);
        tongrenCheckImage = (ImageView) itemView.findViewById(R.id.img_tongren2);

        // Runs after the image fields are assigned, because selectAttribute touches all four; this
        // writes "1" into extras before any tap.
        selectAttribute(1);
        originalContainer.setOnClickListener(new AttributeClickListener());
        tongrenContainer.setOnClickListener(new AttributeClickListener());


        return itemView;
    }

    /**
     * A fresh instance is attached to each container; onClick uses the view id, so one class
     * serves both.
     */
    class AttributeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.publish_orignal) {//原创

                selectAttribute(1);

            } else if (v.getId() == R.id.publish_tongren) {
                selectAttribute(2);

            }

        }
    }

    /**
     * Type 1 shows originalImage and tongrenCheckImage and hides the other two; type 2 is the
     * mirror image. Any other value changes neither the views nor extras. The map entry is
     * overwritten on each call, so only the last choice is kept.
     */
    public void selectAttribute(int type) {
        if (type == 1) {
            originalImage.setVisibility(View.VISIBLE);
            originalCheckImage.setVisibility(View.GONE);
            tongrenImage.setVisibility(View.GONE);
            tongrenCheckImage.setVisibility(View.VISIBLE);

            extras.put("workTotalAttribute", "1");
        } else if (type == 2) {
            originalImage.setVisibility(View.GONE);
            originalCheckImage.setVisibility(View.VISIBLE);
            tongrenImage.setVisibility(View.VISIBLE);
            tongrenCheckImage.setVisibility(View.GONE);

            extras.put("workTotalAttribute", "2");


        }

    }


}
