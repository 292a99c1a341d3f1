/*
 * Shows search results in a RecyclerView with the same type mapping as the label works list. Types
 * 1 and 2 share a card, 3 a text row, 4 an image, and any other type a hidden blank row. Each bind
 * reads the result once, fills the holder's views and attaches one of three click classes built
 * from the adapter and that result. The context used for image loading is recorded in
 * onCreateViewHolder before any bind.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemViewType and onBindViewHolder, so edits must be followed by
     * notifying the adapter.
     */
    private List<SearchContentData.Work_Tag.Work_Result> results;
    private Context context;
    /**
     * Package-private, so the click classes built with this adapter can reach the fragment through
     * it.
     */
    final SearchFragment listener;

    public SearchResultAdapter(List<SearchContentData.Work_Tag.Work_Result> results, SearchFragment listener) {
        this.results = results;
        this.listener=listener;
    }

    /**
     * Example: a result of type 4 maps to view type 3 and gets an ImageViewHolder. A result of
     * type 0 or 5 maps to 0 and gets the blank holder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = results.get(position).type;
        if (type == 1 || type == 2) {
            return 1;
        } else if (type == 3) {
            return 2;
        } else if (type == 4) {
            return 3;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which passes it to the image loader.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_roll_lable_fan_tan_more, parent, false);
            return new FanTanMoreViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lable_opus_nov, parent, false);
            return new NovViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_lable_opus_img, parent, false);
            return new ImageViewHolder(view);
        }
        // Unknown types still need a holder, so a full layout is inflated here and hidden with
        // GONE in onBindViewHolder.
        return new BlankViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_main, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read once and shared by every branch. The click handlers get the result object itself,
        // not a position, so a later list change does not shift what they report.
        SearchContentData.Work_Tag.Work_Result item = results.get(position);
        if (holder instanceof FanTanMoreViewHolder) {
            // The card cover uses loader type 1; the URL is the CDN prefix joined directly to the
            // result's thumb path.
            ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                    .setType(1)
                    .setSize(2)
                    .centerCrop()
                    .setTarget(((FanTanMoreViewHolder) holder).roleImage)
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + item.thumb)
                    .build();
            ImageLoader2.getInstance().display(context, options);
            // Only 1 and 2 reach this branch; 1 shows the corpus icon and 2 the images icon.
            int type = item.type;
            if (type == 1) {
                ((FanTanMoreViewHolder) holder).typeIcon.setImageResource(R.mipmap.found_icon_the_corpus);
            } else if (type == 2) {
                ((FanTanMoreViewHolder) holder).typeIcon.setImageResource(R.mipmap.found_icon_the_images);
            }
            ((FanTanMoreViewHolder) holder).titleText.setText(item.title);
            ((FanTanMoreViewHolder) holder).itemView.setOnClickListener(new WorkClickListener2(this,item));
        } else if (holder instanceof NovViewHolder) {
            ((NovViewHolder) holder).novText.setText(item.description);
            ((NovViewHolder) holder).itemView.setOnClickListener(new WorkReelClickListener(this,item));
        } else if (holder instanceof ImageViewHolder) {
            // Image results use loader type 0 with the same URL rule as the card cover.
            ImageOptions imageOptions=new ImageOptions.ImageOptionsBuilder()
                    .setType(0)
                    .centerCrop()
                    .setSize(2)
                    .setTarget(((ImageViewHolder) holder).userImage)
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + item.thumb)
                    .build();
            ImageLoader2.getInstance().display(context,imageOptions);
            ((ImageViewHolder) holder).itemView.setOnClickListener(new WorkThumbClickListener(this,item));
        }else if(holder instanceof BlankViewHolder){
            ((BlankViewHolder) holder).itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up the card's views by the same ids RollLabelAdapter2 uses for this shared layout.
     */
    public class FanTanMoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView roleImage;
        public ImageView typeIcon;
        public TextView opusCount;
        public TextView titleText;

        public FanTanMoreViewHolder(View itemView) {
            super(itemView);
            roleImage = (ImageView) itemView.findViewById(R.id.roll_lableImg);
            typeIcon = (ImageView) itemView.findViewById(R.id.imgType);
            opusCount = (TextView) itemView.findViewById(R.id.opus_num);
            titleText = (TextView) itemView.findViewById(R.id.rollLabel_title);
        }
    }

    /**
     * Holds the text view that shows a text result's description.
     */
    public class NovViewHolder extends RecyclerView.ViewHolder {
        public TextView novText;

        public NovViewHolder(View itemView) {
            super(itemView);
            novText = (TextView) itemView.findViewById(R.id.rollLable_nov);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.item_user_rv_img);
        }
    }

    /**
     * Holder for unknown result types; its item view is hidden with GONE each time it is bound.
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder{
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
