/*
 * Shows a grid of work collections from TagInfo and holds two pieces that HotTagAdapter and
 * RollAdapter reuse. TagHolder is a cell built in code, and OpenListener opens a collection's work
 * list. Binding loads the cover from the picture CDN prefix plus the cover path, fills in the
 * title and count, and sets a fresh OpenListener with the item's work_total_id.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.TagInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.view.RatioImageView;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * 花式滚榜的作品集格子：封面、标题、作品数；点开作品集
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    private final List<TagInfo> tags;
    private final BaseFragment fragment;

    public TagAdapter(List<TagInfo> tags, BaseFragment fragment) {
        this.tags = tags;
        this.fragment = fragment;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        TagInfo info = tags.get(position);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + info.getCover()).setTarget(holder.coverView).build();
        ImageLoader2.getInstance().display(holder.itemView.getContext(), options);
        // Null or empty title and count become "", so a recycled cell never keeps text from its
        // previous row.
        holder.titleView.setText(TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
        holder.countView.setText(TextUtils.isEmpty(info.getWork_count()) ? "" : info.getWork_count());
        // The listener is replaced on each bind, so a recycled cell opens the collection currently
        // bound to it.
        holder.itemView.setOnClickListener(new OpenListener(fragment, info.work_total_id));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /** Opens the work list of a work total; also used by the other found-page grids. */
    static class OpenListener implements View.OnClickListener {
        private final BaseFragment fragment;
        private final String workTotalId;

        OpenListener(BaseFragment fragment, String workTotalId) {
            this.fragment = fragment;
            this.workTotalId = workTotalId;
        }

        @Override
        public void onClick(View v) {
            // The id arrives as a string. An empty one, or one containing any non-digit such as a
            // sign or space, returns here before Integer.parseInt below, and the tap does nothing.
            if (TextUtils.isEmpty(workTotalId) || !TextUtils.isDigitsOnly(workTotalId)) {
                return;
            }
            KoroListFragment page = KoroListFragment.newInstanceForWork(Integer.parseInt(workTotalId));
            // Inside FoundFragment the page goes through its openPage method; any other fragment
            // pushes it with start.
            if (fragment instanceof FoundFragment) {
                ((FoundFragment) fragment).openPage(page);
            } else {
                fragment.start(page);
            }
        }
    }

    /** Grid cell built in code: cover, one-line title, grey count line. */
    static class TagHolder extends RecyclerView.ViewHolder {
        final RatioImageView coverView;
        final TextView titleView;
        final TextView countView;

        TagHolder(Context context) {
            // The LinearLayout is created as the argument to super and then read back as itemView
            // for setup. RecyclerView.LayoutParams are used because the cell's parent is a
            // RecyclerView.
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            coverView = new RatioImageView(context);
            // This is the default ratio for collection covers; RollAdapter changes it to 1 after
            // creating the holder.
            coverView.setRatio(0.75f);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(coverView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = new TextView(context);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // setTextSize with no unit uses sp, so these sizes follow the user's font scale.
            titleView.setTextSize(14);
            titleView.setTextColor(Color.BLACK);
            layout.addView(titleView);
            countView = new TextView(context);
            countView.setTextSize(12);
            countView.setTextColor(Color.GRAY);
            layout.addView(countView);
        }
    }
}
