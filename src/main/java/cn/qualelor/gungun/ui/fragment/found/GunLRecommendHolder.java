/*
 * Splits the recommendation entries of `HandFanHotGunLData` between two views. Entries with a
 * non-empty desc go to a `ListView` through `RecommendAdapter`, and the rest go to a two-column
 * `RecyclerView` through `CollectionAdapter`. `createView` creates both backing lists and
 * adapters. `bindData` empties them and then refills them from the bound data, so it relies on
 * `createView` having run first.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.CollrecommendInfo;
import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.ui.adapter.CollectionAdapter;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GunLRecommendHolder extends ViewHolder {

    /**
     * Public copies of the latest split: `recommendItems` holds entries with a desc and
     * `otherItems` the rest. Both are rebuilt from scratch on every `bindData`.
     */
    public List<CollrecommendInfo> recommendItems = new ArrayList<>();
    public List<CollrecommendInfo> otherItems = new ArrayList<>();

    private ListView listView;
    private RecyclerView recyclerView;
    private List<CollrecommendInfo> recommendData;
    private List<CollrecommendInfo> recommendList;
    private List<CollrecommendInfo> squareList;
    private RecommendAdapter recommendAdapter;
    private CollectionAdapter squareAdapter;

    public GunLRecommendHolder(FoundFragment fragment) {
        super(fragment);
    }

    @Override
    protected void bindData() {
        // Everything is cleared before the null and empty checks, so binding missing or empty data
        // blanks both views instead of leaving stale entries.
        recommendItems.clear();
        otherItems.clear();
        if (recommendList != null) {
            if (recommendList.size() != 0) {
                recommendList.clear();
                recommendAdapter.notifyDataSetChanged();
            }
        }

        if (squareList != null) {
            if (squareList.size() != 0) {
                squareList.clear();
                squareAdapter.notifyDataSetChanged();
            }
        }

        HandFanHotGunLData collRcommendData = (HandFanHotGunLData) getData();
        if (collRcommendData == null) {
            return;
        }
        recommendData = collRcommendData.getGetcollrecommend();
        // A null or empty recommendation list stops here, after the clearing, so both views stay
        // empty.
        if (recommendData == null || recommendData.size() == 0) {
            return;
        }
        //按desc是否为空分成两组
        for (int i = 0; i < recommendData.size(); i++) {
            // Example: descs "a", "", "b" put entries 0 and 2 into `recommendItems` (the
            // `ListView`) and entry 1 into `otherItems` (the grid).
            if (!recommendData.get(i).getDesc().equals("")) {
                recommendItems.add(recommendData.get(i));
            } else {
                otherItems.add(recommendData.get(i));
            }
        }
        //为两个list添加值
        recommendList.addAll(recommendItems);
        squareList.addAll(otherItems);
        //刷新两个适配器
        recommendAdapter.notifyDataSetChanged();
        squareAdapter.notifyDataSetChanged();
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.holder_found_gunliang_recommand);
        listView = (ListView) view.findViewById(R.id.lv_gunLSquare);
        recyclerView = (RecyclerView) view.findViewById(R.id.GunL_RecucleView);
        // A grid of two columns, with 9dp passed as both spacing arguments of
        // `SpacingItemDecoration`.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(9), ViewInflater.dpToPx(9)));
        //初始化枪炼集合
        recommendList = new ArrayList<>();
        squareList = new ArrayList<>();
        //创建适配器
        recommendAdapter = new RecommendAdapter(recommendList);
        squareAdapter = new CollectionAdapter(squareList, fragment);
        //为布局设置适配器
        listView.setAdapter(recommendAdapter);
        recyclerView.setAdapter(squareAdapter);
        return view;
    }

    @Override
    protected void init() {

    }

    /**
     * `DataAdapter` whose rows are `RecommendHolder` instances built with this holder's fragment.
     */
    class RecommendAdapter extends DataAdapter {

        public RecommendAdapter(List items) {
            super(items);
        }

        @Override
        public ViewHolder createItemHelper() {
            return new RecommendHolder(fragment);
        }
    }
}
