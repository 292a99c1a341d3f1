/*
 * Shows a user's content items in a RecyclerView, choosing a layout per item from its type string.
 * Taps go to one registered listener. getItemViewType maps the type string to a view type, and
 * onCreateViewHolder inflates the matching layout and records the context. onBindViewHolder fills
 * the views and attaches a click handler that carries the bound content object.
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

public class FoundContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and read directly by position, so callers can replace or edit it and then notify the
     * adapter.
     */
    public List<FoundHotUserData.Content> contents;
    /**
     * Set in onCreateViewHolder and used by onBindViewHolder for image loading; RecyclerView
     * creates a holder before binding it, so it is set by then.
     */
    private Context context;
    /**
     * Package-private so FoundContentClickListener can read it when a click happens.
     */
    OnContentClickListener listener;

    public FoundContentAdapter(List<FoundHotUserData.Content> contents) {
        this.contents = contents;
    }

    /**
     * Type "1" maps to 1 and type "2" to 2. Anything else, including a null or empty type, falls
     * back to the default view type 0, which becomes a title row. Example: a content with type "2"
     * gets view type 2 and an image holder.
     */
    @Override
    public int getItemViewType(int position) {
        // Guards the lookup below when the list is null or empty.
        if (contents == null || contents.size() == 0) {
            return super.getItemViewType(position);
        }
        String type;
        // Turns a null or empty type into "", so the equals calls below cannot be made on null.
        if(StringUtils.isEmpty(contents.get(position).getType())){
            type = "";
        }else{
            type = contents.get(position).getType();
        }
        if (type.equals("1")) {
            return 1;
        } else if (type.equals("2")) {
            return 2;
        }
        return super.getItemViewType(position);
    }
    /**
     * View type 1 inflates the text layout, 2 the image layout, and every other value the title
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_roll_lable_nov, parent, false);
            return new NovTextViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_square_user_rv_img, parent, false);
            return new UserImageViewHolder(view);
        } else {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.title_common, parent, false));
        }
    }

    /**
     * Only image and text holders are filled; a title holder gets nothing but the click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserImageViewHolder) {
			// The image URL is the CDN prefix from ApiConfig joined directly to the item's
			// thumbnail path.
			ImageOptions options = new ImageOptions.ImageOptionsBuilder()
					.setTarget(((UserImageViewHolder) holder).userImage)
					.setSize(2)
					.setType(0)
					.centerCrop()
					.setUrl(ApiConfig.picCdn.getPic_cdn() + contents.get(position).getThumb())
					.build();
			ImageLoader2.getInstance().display(context, options);
        } else if (holder instanceof NovTextViewHolder) {
            ((NovTextViewHolder) holder).novText.setText(contents.get(position).getDescription());
        }
        // Read again here because the click handler needs the content for every holder kind, title
        // rows included.
        final FoundHotUserData.Content content = contents.get(position);
		// A new handler is attached on each bind, so a recycled view always reports the content it
		// currently shows.
		holder.itemView.setOnClickListener(new FoundContentClickListener(this,content));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * May be called after rows are bound, since the handler looks up the listener only when
     * clicked.
     */
    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    public interface OnContentClickListener {
        void onContentClick(FoundHotUserData.Content content);
    }

    class UserImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;

        public UserImageViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.item_user_rv_img);
        }
    }

    /**
     * Holds no views of its own; its layout is shown as inflated.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NovTextViewHolder extends RecyclerView.ViewHolder {
        private TextView novText;

        public NovTextViewHolder(View view) {
            super(view);
            novText = (TextView) view.findViewById(R.id.rollLable_nov);
        }
    }

}
