/*
 * Renders search results as cards: a corpus result shows a single cover image, any other result
 * shows up to six work thumbnails placed on a 6x4 unit grid, and every card shows title, time,
 * work count, play way, tags and a collect button. createHolder inflates the card and captures the
 * context; bindItem fills it and attaches click listeners that call back into this adapter's
 * fields, so the collect flag, listener and SearchFragment callback are shared with
 * CollectClickListener2, ItemClickListener2 and TagClickListener3. Taps on the card, a tag or a
 * locked collect button are handed to the search fragment as new pages.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.FreeSizeDraggablelayout;
import cn.qualelor.gungun.ui.view.ImageItem;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter2 extends RecyclerView.Adapter{
    /**
     * Captured in createHolder and used by bindItem, layoutImages and loadImage for views and
     * image loading, so binding depends on a holder having been created first.
     */
    private Context context;
    public List<SearchContentData.Work_total.Result> results;
    private final int mode;
    public final int spanCount = 6;
    /**
     * When false, collect buttons always appear unselected and tapping one opens the subscribe
     * page instead of notifying the listener.
     */
    final boolean collectable;
    /**
     * Optional; CollectClickListener2 skips it when null.
     */
    OnCollectClickListener listener;
    /**
     * Receives new fragments to show and the request to open the subscribe page.
     */
    final SearchFragment callback;

    public SearchResultAdapter2(List<SearchContentData.Work_total.Result> results, boolean collectable, int mode,SearchFragment callback) {
        this.results = results;
        this.collectable = collectable;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindItem((ResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // There is a single card layout, so viewType is ignored.
        return createHolder(group, viewType);
    }

    public ResultViewHolder createHolder(ViewGroup group, int viewType) {
        context = group.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_search_sampreels, group,false
        );
        return new ResultViewHolder(view);
    }

    public void bindItem(ResultViewHolder holder, int position) {
        SearchContentData.Work_total.Result result = results.get(position);
        // An empty type is compared as the empty string, so only a type of exactly "1" selects the
        // cover layout.
        String resultType = "";
        if (StringUtils.isEmpty(result.type)){
            resultType = "";
        }else {
            resultType = result.type;
        }
        if (resultType.equals(String.valueOf(1))){
            holder.typeIcon.setImageResource(
                    R.mipmap.icon_search_result_order_the_corpus_black);
            // The cover and the thumbnail grid share the card; each bind hides one and shows the
            // other, so a recycled card never shows both.
            holder.imageLayout.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);

            // The cover uses the result's cover_w path appended to the CDN prefix.
            String pic_cdn = result.cover_w;
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop().setTarget(holder.coverImage).setUrl(ApiConfig.picCdn.getPic_cdn() + pic_cdn).build();
            ImageLoader2.getInstance().display(context,options);
        } else{
            holder.typeIcon.setImageResource(
                    R.mipmap.icon_search_result_order_gallery_black);
            holder.coverImage.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            List<SearchContentData.Work_total.Result.Work> work = result.work;
            // The grid is 6 units wide and 4 high, matching the cell positions in layoutImages.
            holder.imageLayout.setUnitHeightNum(4);
            holder.imageLayout.setUnitWidthNum(6);
            layoutImages(holder.imageLayout,work);
        }

        holder.titleView.setText(result.title);
        holder.timeView.setText(result.time);

        int  is_mark = result.is_mark;
        // Collect state comes from is_mark only when collecting is allowed: 1 selects the button,
        // 0 clears it, and any other value leaves whatever state the recycled button already had.
        if(collectable){
            if (is_mark == 1) {
                holder.collectButton.setSelected(true);
            } else if (is_mark == 0) {
                holder.collectButton.setSelected(false);
            }
        }else {
            holder.collectButton.setSelected(false);
        }
        // The listener captures the position now, so a tap reports the position this card was
        // bound at.
        holder.collectButton.setOnClickListener(new CollectClickListener2(this,position));
        holder.workCountView.setText(results.get(position).number);
        holder.playWayView.setText(results.get(position).play_way);
        List<Tag> tag = results.get(position).tag;
        // Tags are rebuilt on each bind: old tag views are removed first, since a recycled card
        // still holds the previous result's tags.
        holder.tagsLayout.removeAllViews();
        FlowLayout ll_tag_item = new FlowLayout(context);
        // A null or empty tag list hides the whole labels row; otherwise each tag becomes a
        // TextView in one FlowLayout, and tapping it opens that tag's page through
        // TagClickListener3.
        if (tag != null && tag.size() != 0){
            holder.labelsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tag.size(); i++) {
                TextView view = (TextView) ViewInflater.inflate(R.layout.white_lable_textview);
                view.setText(tag.get(i).tag_name);

                view.setOnClickListener(new TagClickListener3(this,tag,i));
                ll_tag_item.addView(view);
            }
            holder.tagsLayout.addView(ll_tag_item);
        }else{
            holder.labelsLayout.setVisibility(View.GONE);
        }

        // Tapping elsewhere on the card opens the result's work list via ItemClickListener2.
        holder.itemView.setOnClickListener(new ItemClickListener2(this,
                position));
    }

    /**
     * Places thumbnails on the 6x4 unit grid, as position plus width and height in units. For
     * example, three works give one 3x4 cell on the left and two 3x2 cells stacked on the right at
     * (3,0) and (3,2). Five works give three 2x2 cells on top and two 3x2 cells below. Above six,
     * only the first six are shown. An empty list empties the layout.
     */
    private void layoutImages(FreeSizeDraggablelayout freeSizeDraggablelayout,List<SearchContentData.Work_total.Result.Work> workList) {

        // Requires a non-null list; a result with no works leaves itemList empty and that empty
        // list is still passed to setList.
        int workSize = workList.size();
        ArrayList<ImageItem> itemList = new ArrayList<>();
        if (workSize != 0){
           if (workSize == 1){
               itemList.add(new ImageItem(new Point(0, 0), 6, 4, loadImage(workList, 0)));
           }else if (workSize == 2){
               itemList.add(new ImageItem(new Point(0, 0), 3, 4, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(3, 0), 3, 4, loadImage(workList, 1)));
           }else if (workSize == 3){
               itemList.add(new ImageItem(new Point(0, 0), 3, 4, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(3, 0), 3, 2, loadImage(workList, 1)));
               itemList.add(new ImageItem(new Point(3, 2), 3, 2, loadImage(workList, 2)));
           }else if (workSize == 4){
               itemList.add(new ImageItem(new Point(0, 0), 3, 2, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(3, 0), 3, 2, loadImage(workList, 1)));
               itemList.add(new ImageItem(new Point(0, 2), 3, 2, loadImage(workList, 2)));
               itemList.add(new ImageItem(new Point(3, 2), 3, 2, loadImage(workList, 3)));
           }else if (workSize == 5){
               itemList.add(new ImageItem(new Point(0, 0), 2, 2, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(2, 0), 2, 2, loadImage(workList, 1)));
               itemList.add(new ImageItem(new Point(4, 0), 2, 2, loadImage(workList, 2)));
               itemList.add(new ImageItem(new Point(0, 2), 3, 2, loadImage(workList, 3)));
               itemList.add(new ImageItem(new Point(3, 2), 3, 2, loadImage(workList, 4)));
           }else if (workSize == 6){
               itemList.add(new ImageItem(new Point(0, 0), 2, 2, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(2, 0), 2, 2, loadImage(workList, 1)));
               itemList.add(new ImageItem(new Point(4, 0), 2, 2, loadImage(workList, 2)));
               itemList.add(new ImageItem(new Point(0, 2), 2, 2, loadImage(workList, 3)));
               itemList.add(new ImageItem(new Point(2, 2), 2, 2, loadImage(workList, 4)));
               itemList.add(new ImageItem(new Point(4, 2), 2, 2, loadImage(workList, 5)));
           }else if (workSize > 6){
               itemList.add(new ImageItem(new Point(0, 0), 2, 2, loadImage(workList, 0)));
               itemList.add(new ImageItem(new Point(2, 0), 2, 2, loadImage(workList, 1)));
               itemList.add(new ImageItem(new Point(4, 0), 2, 2, loadImage(workList, 2)));
               itemList.add(new ImageItem(new Point(0, 2), 2, 2, loadImage(workList, 3)));
               itemList.add(new ImageItem(new Point(2, 2), 2, 2, loadImage(workList, 4)));
               itemList.add(new ImageItem(new Point(4, 2), 2, 2, loadImage(workList, 5)));
           }
        }
        freeSizeDraggablelayout.setList(itemList);
    }

    // with more than six works the sixth cell shows the "more" overlay
    private ImageView loadImage(List<SearchContentData.Work_total.Result.Work> workList,int position){
        // Both branches load the work's thumb from the CDN with size option 0; only the overlay
        // image is center-cropped.
        ImageView imageRes = null;
        if (workList.size() > 6 && position == 5){
            // The ImageView inside the inflated overlay layout is returned, not the layout root.
            View point_view = ViewInflater.inflate(R.layout.btn_more_transparent_point);
            View view = point_view.findViewById(R.id.img_roll);
            imageRes = (ImageView) view;
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().centerCrop().setSize(0).setTarget(imageRes).setUrl(ApiConfig.picCdn.getPic_cdn() + workList.get(position).thumb).build();
            ImageLoader2.getInstance().display(context,options);
        }else{
            ImageView view = new ImageView(context);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setSize(0).setTarget(view).setUrl(ApiConfig.picCdn.getPic_cdn() + workList.get(position).thumb).build();
            ImageLoader2.getInstance().display(context,options);
            // The returned view is the target read back from the built options.
            imageRes = options.getTarget();

        }

        return imageRes;
    }


    @Override
    public int getItemCount() {
        // Requires results to be non-null.
        return results.size();
    }

    /**
     * Parses a JSON string into UserOperateData with a fresh Gson instance; Gson returns null for
     * null input and throws on malformed JSON.
     */
    public UserOperateData parseUserOperateData(String json) {
        Gson gson = new Gson();
        UserOperateData data = gson.fromJson(json, UserOperateData.class);
        return data;
    }



    public void setListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner to handle collect taps on cards whose adapter allows collecting;
     * receives the card's bound position.
     */
    public interface OnCollectClickListener{
        void onCollectClick(int position);
    }

    /**
     * Holds every view a card needs, looked up once from the inflated item_search_sampreels
     * layout.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public TextView titleView;
        public TextView timeView;
        public ImageView collectButton;

        public FreeSizeDraggablelayout imageLayout;//放置图片的布局
        public ImageView coverImage;

        public TextView workCountView;
        public TextView playWayView;

        public LinearLayout labelsLayout;
        /**
         * Container that bindItem clears and refills with one FlowLayout of tags.
         */
        public LinearLayout tagsLayout;

        public ResultViewHolder(View itemView) {
            super(itemView);

            typeIcon = (ImageView) itemView.findViewById(R.id.img_txtType);
            titleView = (TextView) itemView.findViewById(R.id.sampReel_title);
            timeView = (TextView)itemView.findViewById(R.id.update_time_minute);

            // The single cover image shown for corpus results.
            coverImage = (ImageView) itemView.findViewById(R.id.fsd_layout);

            collectButton = (ImageView) itemView.findViewById(R.id.img_collect);
            workCountView = (TextView) itemView.findViewById(R.id.workCount);
            playWayView = (TextView) itemView.findViewById(R.id.playWay);

            labelsLayout = (LinearLayout)itemView.findViewById(R.id.ll_labels);
            tagsLayout = (LinearLayout)itemView.findViewById(R.id.ll_action_lable);


            // The unit-grid layout that holds work thumbnails for non-corpus results.
            imageLayout = (FreeSizeDraggablelayout) itemView.findViewById(R.id.freSizeLayout);
        }
    }

}
