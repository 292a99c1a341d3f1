/*
 * Supplies RecyclerView rows for roll labels from item_lv_roll_lable_data. Binding only switches
 * between the subscribe icon and the update layout according to mode, which setMode sets. The
 * other holder views are found but not filled by the shown binding code.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;

import java.util.List;

public class RollLabelAdapter extends RecyclerView.Adapter {
    private List<RollLabelInfo.Result> items;
    private Context context;
    /**
     * Holds a RollLabelFragment state constant; it is null until setMode is called.
     */
    private String mode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RollLabelAdapter.RollLabelHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createHolder(parent, viewType);
    }

    public RollLabelAdapter(List<RollLabelInfo.Result> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RollLabelAdapter.RollLabelHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_lv_roll_lable_data, parent, false);
        return new RollLabelAdapter.RollLabelHolder(view);
    }

    public void bindHolder(RollLabelAdapter.RollLabelHolder holder, int position) {
        // A null mode, or one matching neither state, leaves both views as the layout or a
        // previous bind left them.
        if (mode != null) {
            // Subscribed labels hide the subscribe icon and show the update area; unsubscribed
            // labels do the reverse.
            if (mode.equals(RollLabelFragment.STATE_SUBSCRIBED)) {
                holder.subscribeIcon.setVisibility(View.GONE);
                holder.updateLayout.setVisibility(View.VISIBLE);
            } else if (mode.equals(RollLabelFragment.STATE_UNSUBSCRIBED)) {
                holder.subscribeIcon.setVisibility(View.VISIBLE);
                holder.updateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows already bound keep their old visibility until they are bound again, so the adapter
     * needs a refresh after the mode changes.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Caches the label row's views, including a nested RecyclerView, looked up once per inflated
     * row.
     */
    public class RollLabelHolder extends RecyclerView.ViewHolder
    {
        public TextView label;
        public RelativeLayout joinNumLayout;
        public  TextView joinNum;
        public ImageView subscribeIcon;
        public RelativeLayout updateLayout;
        public TextView updateNum;
        public RecyclerView rollRecycler;

        public RollLabelHolder(View view) {
            super(view);

            label = (TextView) view.findViewById(R.id.foloow_lable);
            joinNumLayout = (RelativeLayout) view.findViewById(R.id.rl_lab_joinNum);
            joinNum = (TextView) view.findViewById(R.id.part_in_num);
            subscribeIcon = (ImageView) view.findViewById(R.id.roll_img_lable_subscribe);
            updateLayout = (RelativeLayout) view.findViewById(R.id.lable_update);
            updateNum = (TextView) view.findViewById(R.id.lab_update_num);
            rollRecycler = (RecyclerView) view.findViewById(R.id.rv_roll_lable);
        }
    }
}
