/*
 * Fills TagAdapter's shared TagHolder grid cell from a list of HotTagInfo. The cover loads from
 * the picture CDN prefix plus the item's cover path, and the title and work count are shown as
 * text. A tap passes the item's work_total_id to TagAdapter.OpenListener. The list is kept as
 * passed, so its contents change only when the caller changes them.
 */
package cn.qualelor.gungun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.HotTagInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 发现--热门枪炼格子：封面、标题、作品数；点开作品集
 */
public class HotTagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private final List<HotTagInfo> tags;
    private final BaseFragment fragment;

    public HotTagAdapter(List<HotTagInfo> tags, BaseFragment fragment) {
        this.tags = tags;
        this.fragment = fragment;
    }

    @Override
    public TagAdapter.TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagAdapter.TagHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(TagAdapter.TagHolder holder, int position) {
        HotTagInfo info = tags.get(position);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + info.cover).setTarget(holder.coverView).build();
        ImageLoader2.getInstance().display(holder.itemView.getContext(), options);
        // TextUtils.isEmpty also catches null, and writing "" clears any text a recycled holder
        // kept from its previous row.
        holder.titleView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
        holder.countView.setText(TextUtils.isEmpty(info.work_count) ? "" : info.work_count);
        holder.itemView.setOnClickListener(new TagAdapter.OpenListener(fragment, info.work_total_id));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
