/*
 * Renders one tag card in search results: name, count, a three-column grid of works and a
 * subscribe icon. `createView` finds the views, caches `appContext` and sets up the grid.
 * `bindData` fills them and attaches `JoinNumClickListener`, `TitleClickListener` and
 * `SubscribeClickListener`. Those listeners reach back through this holder's package-private
 * `listener`, `appContext` and `fragment2`.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.adapter.SearchResultAdapter;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;

/**
 * 搜索--搜索作品--枪炼名片 ViewHolder
 */
public class WorkTagHolder extends ViewHolder {
    private TextView titleView, countView;
    private RelativeLayout joinLayout;
    private ImageView subscribeView;
    private RecyclerView worksView;

    /**
     * Package-private, together with `appContext` and `fragment2`, so the click listeners in this
     * package can use them.
     */
    SubscribeListener listener;
    AppContext appContext;
    SearchFragment fragment2;

    public WorkTagHolder(SearchFragment fragment) {
        this.fragment2 = fragment;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void bindData() {
        SearchContentData.Work_Tag tagInfo = (SearchContentData.Work_Tag) getData();
        // A null tag returns before any view or listener is touched, so the card keeps its
        // previous contents.
        if (tagInfo == null) return;
        titleView.setText(tagInfo.tag_name);
        countView.setText(tagInfo.tag_count);
        //noinspection ConstantConditions
        worksView.setAdapter(new SearchResultAdapter(tagInfo.work_result, fragment2));

        joinLayout.setOnClickListener(new JoinNumClickListener(this, tagInfo));

        titleView.setOnClickListener(new TitleClickListener(this, tagInfo));

        // The subscribe value "1" clears the icon's selection and "0" sets it. Any other value
        // leaves the previous state, and logged-out users always get the unselected icon.
        if (appContext.isLoggedIn()) {
            String attentionStatus = tagInfo.subscribe;
            if (attentionStatus.equals("1")) {
                subscribeView.setSelected(false);
            } else if (attentionStatus.equals("0")) {
                subscribeView.setSelected(true);
            }
        } else {
            subscribeView.setSelected(false);
        }
        subscribeView.setOnClickListener(new SubscribeClickListener(this));
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.item_lv_roll_lable_data);
        appContext = AppUtils.getAppContext((Context) context);
        titleView = (TextView) view.findViewById(R.id.foloow_lable);
        joinLayout = (RelativeLayout) view.findViewById(R.id.rl_lab_joinNum);
        countView = (TextView) view.findViewById(R.id.part_in_num);
        // This card hides `lable_update` and forces the subscribe icon visible.
        view.findViewById(R.id.lable_update).setVisibility(View.GONE);

        subscribeView = (ImageView) view.findViewById(R.id.roll_img_lable_subscribe);
        subscribeView.setVisibility(View.VISIBLE);

        worksView = ((RecyclerView) view.findViewById(R.id.rv_roll_lable));
        worksView.setLayoutManager(new GridLayoutManager(context, 3));


        // 15dp is passed as both spacing arguments for the works grid.
        worksView.addItemDecoration(new SpacingItemDecoration
                (ViewInflater.dpToPx(15), ViewInflater.dpToPx(15)));


        return view;
    }

    /**
     * Receives the row position when a logged-in user taps the subscribe icon.
     */
    public interface SubscribeListener {
        void onSubscribe(int position);
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }
}
