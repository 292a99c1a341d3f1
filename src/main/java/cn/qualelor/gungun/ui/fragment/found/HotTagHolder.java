/*
 * Shows hot tags in a two-column grid and lets the user fetch another set. `createView` builds the
 * grid, `tagList` and `HotTagAdapter`. `bindData` fills `tagList` from the bound data. Tapping the
 * "more" view makes `MoreClickListener` post a request, and its `HotTagCallback` replaces
 * `tagList` through the package-private fields.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.bean.HotTagInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.HotTagAdapter;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现--热门枪炼 ViewHolder
 *
 */
public class HotTagHolder extends ViewHolder {

    private TextView moreView;

    private RecyclerView hotTagList;
    /**
     * `adapter` and `tagList` are package-private so `HotTagCallback` can replace the tags and
     * refresh the grid.
     */
    HotTagAdapter adapter;
    List<HotTagInfo> tagList;


    public HotTagHolder(FoundFragment fragment) {
        super(fragment);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        HandFanHotGunLData gunLData = (HandFanHotGunLData) getData();
        // Null data, a missing list or an empty list all return early and keep whatever the grid
        // already shows.
        if (gunLData == null) return;
        if (gunLData.getGethottag() == null) return;
        if (gunLData.getGethottag().size() == 0) return;

        tagList.clear();
        tagList.addAll(gunLData.getGethottag());

        adapter.notifyDataSetChanged();
    }


    @Override
    public View createView() {
        final View view = ViewInflater.inflate(R.layout.holder_found_hot_lable);

        hotTagList = (RecyclerView) view.findViewById(R.id.hot_images);
        moreView = (TextView) view.findViewById(R.id.roll_one_roll);
        moreView.setOnClickListener(new MoreClickListener(this));

        hotTagList.setHasFixedSize(true);
        // `SpacingItemDecoration` receives 4dp and 18dp as its two spacing arguments.
        hotTagList.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(4), ViewInflater.dpToPx(18)));

        hotTagList.setLayoutManager(new GridLayoutManager(context, 2));
        tagList = new ArrayList<>();
        adapter = new HotTagAdapter(tagList, fragment);
        hotTagList.setAdapter(adapter);
        return view;
    }

    /**
     * Posts to `HOME_ROLL_URL` with the current user id and get_info "3". It hands itself to
     * `HotTagCallback`, so the reply reaches this holder through the `holder` field.
     */
    class MoreClickListener implements View.OnClickListener { //更多
        final HotTagHolder holder;

        MoreClickListener(HotTagHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The id check limits the request to the roll_one_roll view, which is where
            // `createView` attaches this listener.
            if (view.getId() == R.id.roll_one_roll) { //更多热门枪炼数据
                HttpClient.post().url(ApiConfig.HOME_ROLL_URL)
                        .addParam("userid", String.valueOf(AppUtils.getAppContext(
                                (Context) holder.context).getUserId()))
                        .addParam("get_info", "3")
                        .build()
                        .execute(new HotTagCallback(this));
            }
        }
    }
}
