/*
 * Shows the `getoneroll_info` entries of `HandFanHotGunLData` in a three-column grid through a
 * `RollAdapter`. `createView` builds the grid, `itemList` and the adapter, and reads the picture
 * CDN prefix once. `bindData` replaces the contents of `itemList` and refreshes the adapter, so it
 * relies on `createView` having run.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.bean.HandOneRollInfo;
import cn.qualelor.gungun.ui.adapter.RollAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OneRollHolder extends ViewHolder {

    private String picCdn;
    private ImageView iconView;
    private TextView titleView, subtitleView;
    private ImageView coverView;
    private RecyclerView listView;
    /**
     * The list the `RollAdapter` was built over; it is refilled in place so the adapter keeps
     * reading the same instance.
     */
    private List<HandOneRollInfo> itemList;
    private LinearLayout rootLayout;
    private RollAdapter adapter;
    private List<HandOneRollInfo> rollData;

    public OneRollHolder(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected void bindData() {
        HandFanHotGunLData data = (HandFanHotGunLData) getData();
        // The list is read straight from the bound data's field. A null list leaves the previous
        // items on screen.
        List<HandOneRollInfo> oneRollData = data.getoneroll_info;
        if (oneRollData != null) {
            itemList.clear();
            itemList.addAll(oneRollData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.holder_found_hand_one_roll);
        listView = (RecyclerView) view.findViewById(R.id.rv_one_roll);
        listView.setLayoutManager(new GridLayoutManager(context, 3));
        // Zero and 15dp are passed as the two spacing arguments.
        listView.addItemDecoration(new SpacingItemDecoration(0, ViewInflater.dpToPx(15)));

        itemList = new ArrayList<>();
        adapter = new RollAdapter(fragment, itemList);
        listView.setAdapter(adapter);

        picCdn = ApiConfig.picCdn.getPic_cdn();
        return view;
    }
}
