/*
 * Builds grid cells for a list of HandOneRollInfo on TagAdapter's TagHolder, showing cover and
 * title only. A tap opens the item's work_total_id through TagAdapter.OpenListener. Covers load
 * from the picture CDN prefix plus the item's cover path.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.HandOneRollInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 发现--一滚到底格子：封面和标题；点开作品集
 */
public class RollAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private final BaseFragment fragment;
    private final List<HandOneRollInfo> items;

    public RollAdapter(BaseFragment fragment, List<HandOneRollInfo> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public TagAdapter.TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagAdapter.TagHolder holder = new TagAdapter.TagHolder(parent.getContext());
        // These holder changes are made once at creation, not on each bind, because every cell of
        // this adapter shares them. The ratio is 1 instead of TagHolder's 0.75, and the count line
        // is removed from layout with GONE because this item type has no count.
        holder.coverView.setRatio(1f);
        holder.countView.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(TagAdapter.TagHolder holder, int position) {
        HandOneRollInfo info = items.get(position);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + info.cover).setTarget(holder.coverView).build();
        ImageLoader2.getInstance().display(holder.itemView.getContext(), options);
        holder.titleView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
        holder.itemView.setOnClickListener(new TagAdapter.OpenListener(fragment, info.work_total_id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
