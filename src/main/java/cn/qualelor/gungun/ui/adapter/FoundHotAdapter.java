/*
 * Shows a list of content items in a RecyclerView, each drawn as a text row, an image row or a
 * placeholder depending on its type string. getItemViewType maps the type to a view type,
 * onCreateViewHolder picks the layout and holder for it, and onBindViewHolder fills the holder and
 * attaches a ContentClickListener that reports the item. The context is captured when holders are
 * created and reused when loading images, so binding relies on creation having happened first.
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
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class FoundHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder; onBindViewHolder passes it to the image loader.
     */
    private Context context;
    public List< FoundHotUserData.Content> items;
    /**
     * Read by ContentClickListener at tap time; may be null, in which case taps do nothing.
     */
    OnContentClickListener listener;

    public FoundHotAdapter(List< FoundHotUserData.Content> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items there is no type to read, so the base type 0 is returned.
        if (items == null || items.size() == 0){
            return super.getItemViewType(position);
        }else{
            String type;
            // Type "1" gives a text row and "2" an image row; anything else, such as "3" or an
            // empty type, falls through to the base type 0 and becomes a placeholder.
            if (StringUtils.isEmpty(items.get(position).getType())){
                type = "";
            }else {
                type = items.get(position).getType();
            }
            if (type.equals("1")){
                return 1;
            }else if (type.equals("2")){
                return 2;
            }else {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder rvholder;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_roll_lable_nov, parent, false);
            rvholder = new TextViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_rv_img, parent, false);
            rvholder = new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.title_common, parent, false);
            rvholder = new PlaceholderViewHolder(view);
        }
        return rvholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The image URL is the CDN prefix plus the item's thumb path.
        if (holder instanceof ImageViewHolder) {
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(((ImageViewHolder) holder).imageView)
                    .setSize(2).setType(0)
                    .centerCrop().setUrl(ApiConfig.picCdn.getPic_cdn() + items.get(position).getThumb()).build();
            ImageLoader2.getInstance().display(context, options);

        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder)holder).descriptionView.setText(items.get(position).getDescription());

        }
        // Every holder, the placeholder included, gets a click listener holding this position's
        // item, replacing any listener left on a recycled view.
        FoundHotUserData.Content content = items.get(position);
        holder.itemView.setOnClickListener(new ContentClickListener(this,content));

    }

    @Override
    public int getItemCount() {
        // Requires items to be non-null.
        return items.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_user_rv_img);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;
        public TextViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.rollLable_nov);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnContentClickListener{
        void onContentClick( FoundHotUserData.Content content);
    }

}
