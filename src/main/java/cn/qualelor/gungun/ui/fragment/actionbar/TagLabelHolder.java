/*
 * Binds one label row in a tag list, using the same row layout as the roll-label list but with the
 * update area hidden and the subscribe image always shown with a fixed icon. createView must run
 * before bindData. bindData stores the bound result in labelResult, which the tag-name,
 * participant-count and work-grid listeners read when tapped. Those listeners and the subscribe
 * image act only when the owner is a LabelRollFragment. A tap on the subscribe image opens the
 * owner's search and does not change any subscription.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.ui.adapter.RollLabelAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.List;

public class TagLabelHolder extends ViewHolder {
    /**
     * Read by the package-level listeners to check the owner's type before navigating.
     */
    BaseFragment ownerFragment;
    private TextView labelNameView;
    private TextView partakeNumView;
    private RecyclerView workRecycler;
    private ImageView subscribeImage;
    /**
     * Replaced on each bind; listeners read its tag id at tap time.
     */
    RollLabelInfo.Result labelResult;
    private RelativeLayout joinNumLayout;

    public TagLabelHolder(BaseFragment fragment) {
        ownerFragment = fragment;
    }

    @Override
    protected void init() {
    }


    @Override
    protected void bindData() {
        labelResult = (RollLabelInfo.Result) getData();
        partakeNumView.setText(labelResult.getPartake_count() + " ");
        subscribeImage.setOnClickListener(new SubscribeClickListener());
        labelNameView.setText(labelResult.getTag_name());
        labelNameView.setOnClickListener(new TagTitleClickListener(this));
        joinNumLayout.setOnClickListener(new TagActionClickListener(this));
        List<RollLabelInfo.Result.Work_info> workInfo = labelResult.getWork_info();
        // The grid adapter and its click listener are set only for a non-null work list. With a
        // null list the grid's adapter is cleared.
        if (workInfo != null) {
            RollLabelAdapter2 rlAdapter = new RollLabelAdapter2(workInfo);
            rlAdapter.setOnItemClickListener(new TagWorkListener(this));
            workRecycler.setAdapter(rlAdapter);
        } else {
            workRecycler.setAdapter(null);
        }

        subscribeImage.setOnClickListener(new SubscribeClickListener());
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.item_lv_roll_lable_data);
        // The update area is hidden once here, and this holder never shows it.
        View updateLayout = view.findViewById(R.id.lable_update);
        updateLayout.setVisibility(View.GONE);
        subscribeImage = (ImageView) view.findViewById(R.id.roll_img_lable_subscribe);
        subscribeImage.setVisibility(View.VISIBLE);
        // The icon is fixed when the view is created; bindData never changes it and reads no
        // subscription state.
        subscribeImage.setImageResource(R.mipmap.btn_subscribe_h);
        partakeNumView = (TextView) view.findViewById(R.id.part_in_num);
        workRecycler = (RecyclerView) view.findViewById(R.id.rv_roll_lable);
        // Three works per row with 15dp spacing, matching the roll-label row.
        workRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        workRecycler.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(15),ViewInflater.dpToPx(15)));
        labelNameView = (TextView) view.findViewById(R.id.foloow_lable);
        joinNumLayout = (RelativeLayout) view.findViewById(R.id.rl_lab_joinNum);
        return view;
    }

    /**
     * Checks the view id so that only the subscribe image triggers it, then asks a
     * LabelRollFragment owner to open its search; owners of any other type ignore the tap.
     */
    class SubscribeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.roll_img_lable_subscribe) {
                if (ownerFragment instanceof LabelRollFragment) {
                    ((LabelRollFragment) ownerFragment).openSearch();
                }
            }
        }
    }
}
