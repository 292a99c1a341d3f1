/*
 * Lists the works under a label in a RecyclerView, choosing one of three layouts from each item's
 * work_type. Taps go to one listener through three click classes. Types 1 and 2 share a card with
 * cover, type icon, title and count. Type 3 shows text and type 4 an image. onCreateViewHolder
 * records the context that onBindViewHolder later uses for image loading. Card taps call
 * onItemClick with the work id, and text and image taps call onItemAction with action code 1 or 2.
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
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class RollLabelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Package-private and final so the click listeners can read the item at the tapped position
     * when the click happens, not at bind time.
     */
    final List<RollLabelInfo.Result.Work_info> items;
    private Context context;
    /**
     * Read by the click listeners only when clicked, so it may be set after rows are bound.
     */
    OnRollLabelItemClickListener listener;

    public RollLabelAdapter2(List<RollLabelInfo.Result.Work_info> items) {
        this.items=items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which receives no parent to take a context from.
        context=parent.getContext();
        if(viewType==1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_roll_lable_fan_tan_more, parent, false);
            return new FanTanMoreViewHolder(view);
        }else if(viewType==2){
            View view=LayoutInflater.from(context).inflate(R.layout.item_lable_opus_nov, parent,false);
            return new NovViewHolder(view);
        }else if(viewType==3){
            View view=LayoutInflater.from(context).inflate(R.layout.item_lable_opus_img, parent, false);
            return new ImageViewHolder(view);
        }
        return null;
    }

    /**
     * Each branch matches a holder kind from onCreateViewHolder. A new click listener built from
     * the position is attached on each bind, so recycled views report their current row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof FanTanMoreViewHolder) {
            // Card covers use loader type 1 and image items type 0. Both join the CDN prefix
            // directly to the work picture path.
            ImageOptions options=new ImageOptions.ImageOptionsBuilder()
                    .setType(1)
                    .setSize(2)
                    .centerCrop()
                    .setTarget(((FanTanMoreViewHolder) holder).roleImage)
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + items.get(position).getWork_pic())
                    .build();
            ImageLoader2.getInstance().display(context,options);
            // Only work_type 1 or 2 reaches the card branch; 1 shows the corpus icon and 2 the
            // images icon.
            int type = items.get(position).work_type;
            if (type == 1) {
                ((FanTanMoreViewHolder) holder).typeIcon.setImageResource(R.mipmap.found_icon_the_corpus);
            } else if (type == 2) {
                ((FanTanMoreViewHolder) holder).typeIcon.setImageResource(R.mipmap.found_icon_the_images);
            }
            ((FanTanMoreViewHolder) holder).titleText.setText(items.get(position).getTitle());
            ((FanTanMoreViewHolder) holder).opusCount.setText(items.get(position).getWork_count());
            ((FanTanMoreViewHolder) holder).itemView.setOnClickListener(new RollLabelWorkClickListener(this,position));
        }else if(holder instanceof NovViewHolder) {
            ((NovViewHolder) holder).novText.setText(items.get(position).getWork_content());
            ((NovViewHolder) holder).itemView.setOnClickListener(new RollLabelNovClickListener(this,position));
        }else if(holder instanceof ImageViewHolder){
            // Same URL rule as the card cover, but with loader type 0 for a plain image.
            ImageOptions imageOptions=new ImageOptions.ImageOptionsBuilder()
                    .setType(0)
                    .centerCrop()
                    .setSize(2)
                    .setTarget(((ImageViewHolder) holder).userImage)
                    .setUrl(ApiConfig.picCdn.getPic_cdn() + items.get(position).getWork_pic())
                    .build();
            ImageLoader2.getInstance().display(context,imageOptions);
            ((ImageViewHolder) holder).itemView.setOnClickListener(new RollLabelImageClickListener(this,position));
        }
    }


    /**
     * Example: work_type 3 maps to view type 2, so onCreateViewHolder inflates item_lable_opus_nov
     * and the bind step sets the work content text. Types 1 and 2 both give 1, type 4 gives 3, and
     * any other value gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        int work_type=items.get(position).work_type;
        if(work_type==1||work_type==2){
            return 1;
        }else if(work_type==3){
            return 2;
        }else if(work_type==4){
            return 3;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so rows follow whatever it holds when the adapter is
        // notified.
        return items.size();
    }

    public void setOnItemClickListener(OnRollLabelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives taps from the three click classes: onItemClick gets a work id, and onItemAction
     * gets a member id, the work id, an action code and an extra string.
     */
    public interface OnRollLabelItemClickListener{
        void onItemClick(int id);
        /**
         * The shown callers pass member id 0. Text items send action 1 with an empty string, and
         * image items send action 2 with the picture path.
         */
        void onItemAction(int memberID,int workID,int actionType,String actionPara);
    }
    /**
     * Looks up the card's views by the same ids SearchResultAdapter uses for this layout.
     */
    public class FanTanMoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView roleImage;
        public ImageView typeIcon;
        public TextView opusCount;
        public TextView titleText;
        public FanTanMoreViewHolder(View itemView) {
            super(itemView);
            roleImage=(ImageView)itemView.findViewById(R.id.roll_lableImg);
            typeIcon=(ImageView)itemView.findViewById(R.id.imgType);
            opusCount=(TextView)itemView.findViewById(R.id.opus_num);
            titleText=(TextView)itemView.findViewById(R.id.rollLabel_title);
        }
    }
    /**
     * Holds the single text view of the text-work layout.
     */
    public class NovViewHolder extends RecyclerView.ViewHolder {
        public TextView novText;
        public NovViewHolder(View itemView) {
            super(itemView);
            novText = (TextView) itemView.findViewById(R.id.rollLable_nov);
        }


    }
    /**
     * Holds the image view of the image-work layout; its cover is filled by the loader in
     * onBindViewHolder.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public ImageViewHolder(View itemView){
            super(itemView);
            userImage = (ImageView)itemView.findViewById(R.id.item_user_rv_img);
        }
    }
}
