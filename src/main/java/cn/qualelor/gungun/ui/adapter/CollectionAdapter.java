/*
 * Binds CollrecommendInfo items into grid cells, reusing TagAdapter's holder and its open-on-click
 * listener. Each bind loads the cover from the picture CDN prefix joined to the item's cover path,
 * fills the title and count, and attaches an OpenListener for the hosting fragment keyed by the
 * item's work_total_id. The list is held by reference, so the owner changes it and then notifies
 * the adapter.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.CollrecommendInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 枪炼推荐里没有简介的作品集，两列格子：封面、标题、数量；点开作品集
 */
public class CollectionAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private final List<CollrecommendInfo> items;
    private final BaseFragment fragment;

    public CollectionAdapter(List<CollrecommendInfo> items, BaseFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public TagAdapter.TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagAdapter.TagHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(TagAdapter.TagHolder holder, int position) {
        CollrecommendInfo info = items.get(position);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + info.getCover()).setTarget(holder.coverView).build();
        ImageLoader2.getInstance().display(holder.itemView.getContext(), options);
        // An empty or null title or count is shown as an empty string.
        holder.titleView.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
        holder.countView.setText(TextUtils.isEmpty(info.getCount()) ? "" : info.getCount());
        // The id travels as a string, for example work_total_id 57 becomes "57". The listener is
        // replaced on every bind, so a recycled cell opens its current item.
        holder.itemView.setOnClickListener(new TagAdapter.OpenListener(fragment, String.valueOf(info.work_total_id)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
