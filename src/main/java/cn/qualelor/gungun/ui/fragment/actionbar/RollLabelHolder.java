/*
 * Binds one label row in a roll-label list: participant count, update count, label name, a
 * three-column grid of works, and either a subscribe image or an update area. createView must run
 * first, because it inflates the row, reads the signed-in user id, builds the success toast and
 * finds the views that bindData fills. bindData stores the bound result in labelResult, which the
 * package-level listeners read when a view is tapped. Those listeners navigate through the owning
 * fragment's pushToParent. The holder's name value decides which of the subscribe image and the
 * update area is visible.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.ui.adapter.RollLabelAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.List;

public class RollLabelHolder extends ViewHolder {
    /**
     * Read by the package-level click listeners to check the owner's type and to navigate.
     */
    BaseFragment ownerFragment;
    private TextView labelNameView;
    private TextView updateCountView;
    private TextView partakeNumView;
    private RecyclerView workRecycler;
    private ImageView subscribeImage;
    /**
     * Replaced on every bind, so a listener reads the tag id of the most recent bind at tap time.
     */
    RollLabelInfo.Result labelResult;
    private RelativeLayout updateLayout;
    private RelativeLayout joinNumLayout;
    private Toast successToast;
    /**
     * Called by ConcernClickListener with this holder's position; while it is null, subscribe taps
     * are ignored.
     */
    OnConcernListener concernListener;
    private String concern;
    private int userId;

    public RollLabelHolder(BaseFragment fragment) {
        ownerFragment = fragment;
    }

    @Override
    protected void init() {
    }


    @Override
    protected void bindData() {
        labelResult = (RollLabelInfo.Result) getData();
        partakeNumView.setText(labelResult.getPartake_count() + " ");
        List<RollLabelInfo.Result.Work_info> workInfoList = labelResult.getWork_info();
        updateCountView.setText(labelResult.getUpdate_count());
        labelNameView.setText(labelResult.getTag_name());
        // The adapter is created even for a null work list, but it is only attached when the list
        // is non-null. Otherwise the grid's adapter is cleared.
        RollLabelAdapter2 rlAdapter = new RollLabelAdapter2(labelResult.getWork_info());
        if (workInfoList != null) {
            workRecycler.setAdapter(rlAdapter);
        } else {
            workRecycler.setAdapter(null);
        }
        // Work taps go through RollLabelWorkListener, which opens the work pages or the work list.
        rlAdapter.setOnItemClickListener(new RollLabelWorkListener(this));

        updateLayout.setOnClickListener(new TagImageClickListener(this));
        concern = labelResult.is_concern;
        // Cleared first so a recycled row does not keep an earlier selected state; "2" selects the
        // image, while "1" or any other value leaves it unselected.
        subscribeImage.setSelected(false);
        if (labelResult.is_concern.equals("1")) {
            subscribeImage.setSelected(false);
        } else if (labelResult.is_concern.equals("2")) {
            subscribeImage.setSelected(true);
        }

        subscribeImage.setOnClickListener(new ConcernClickListener(this));


        labelNameView.setOnClickListener(new TagNameClickListener(this));
        joinNumLayout.setOnClickListener(new JoinNumClickListener(this));


        // name comes from the base holder. When it equals STATE_SUBSCRIBED, the subscribe image is
        // hidden and the update area is shown; any other non-null value does the reverse, and null
        // leaves both as they were.
        String type = name;

        System.out.println("type   "+type);

        if (type != null) {
            if (type.equals(RollLabelFragment.STATE_SUBSCRIBED)) {
                subscribeImage.setVisibility(View.GONE);
                updateLayout.setVisibility(View.VISIBLE);
            } else {
                subscribeImage.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Builds a short, centred toast whose text is set to subSuccess; it is created once per
     * holder, in createView.
     */
    private void initToast() {
        View toastView = ViewInflater.inflate(R.layout.item_foloow_toast);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        toastText.setText(R.string.subSuccess);
        successToast = new Toast(context);
        successToast.setDuration(Toast.LENGTH_SHORT);
        successToast.setGravity(Gravity.CENTER, 0, 0);
        successToast.setView(toastView);
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.item_lv_roll_lable_data);
        // The user id is read once, when the view is created, not on each bind.
        userId = AppUtils.getAppContext(context).getUserId();
        initToast();
        updateLayout = (RelativeLayout) view.findViewById(R.id.lable_update);
        subscribeImage = (ImageView) view.findViewById(R.id.roll_img_lable_subscribe);
        partakeNumView = (TextView) view.findViewById(R.id.part_in_num);
        updateCountView = (TextView) view.findViewById(R.id.lab_update_num);
        labelNameView = (TextView) view.findViewById(R.id.foloow_lable);
        joinNumLayout = (RelativeLayout) view.findViewById(R.id.rl_lab_joinNum);
        workRecycler = (RecyclerView) view.findViewById(R.id.rv_roll_lable);
        // Works are laid out three per row with 15dp spacing.
        workRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        workRecycler.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(15),ViewInflater.dpToPx(15)));
        return view;
    }

    public void setConcernListener(OnConcernListener listener) {
        this.concernListener = listener;
    }

    /**
     * Callback receiving the row position when the subscribe image is tapped.
     */
    public interface OnConcernListener {
        void onConcernClick(int position);
    }
}
