/*
 * Shows the flower-roll entries of a `HandFanHotGunLData` in a `ListView`. `createView` inflates
 * the layout and creates `adapterList` and the `ListItemAdapter` over it. `bindData` then refills
 * that list from `getGetflowerroll` and refreshes the adapter, so `createView` must run before
 * `bindData`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.view.View;
import android.widget.ListView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.FlowerRollInfo;
import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.ui.adapter.ListItemAdapter;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 手捧花卷
 */
public class FlowerRollHolder2 extends ViewHolder {

    private HandFanHotGunLData data2;
    private List<FlowerRollInfo> rollList;
    /**
     * The adapter was built over this exact list, so it is cleared and refilled in place;
     * replacing the instance would leave the adapter showing the old list.
     */
    private List<FlowerRollInfo> adapterList;
    private ListItemAdapter adapter;
    private ListView listView;

    public FlowerRollHolder2(FoundFragment fragment) {
        super(fragment);
    }

    @Override
    public void bindData() {
        data2 = (HandFanHotGunLData) getData();
        // When no data is bound, the rows from the previous bind stay on screen.
        if (data2 == null) {
            return;
        }
        rollList = data2.getGetflowerroll();
        adapterList.clear();
        adapterList.addAll(rollList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void init() {

    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.holder_found_fancy_roll);
        listView = (ListView) view.findViewById(R.id.found_ll_fanRoll);
        adapterList = new ArrayList<>();
        adapter = new ListItemAdapter(adapterList, fragment);
        listView.setAdapter(adapter);
        return view;
    }

}
