/*
 * Lists remote cover images followed by one extra slot for a local crop, and keeps a single
 * selected index across both. Remote covers load their small thumbnail from the picture CDN. The
 * last slot shows the square file of the first local crop or, when there is none, a prompt with a
 * dashed border. Taps on a row, on the delete button and on the check layer go to three listener
 * classes that read and change covers, localCrops and selectedIndex directly. getSelectedCrop
 * turns the current selection into a CropData.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.CoverImgInfo;
import cn.qualelor.gungun.bean.CropData;
import cn.qualelor.gungun.ui.fragment.publish.editor.CoverSelector;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.io.File;
import java.util.List;

public class CoverSelectAdapter extends RecyclerView.Adapter<CoverSelectAdapter.CoverViewHolder> {
    /**
     * Remote covers; CoverDeleteClickListener removes entries from this list.
     */
    List<CoverImgInfo> covers;

    CoverActionListener listener;

    /**
     * Only the first entry is shown or returned. Binding and the listeners call size() on it
     * without a null check.
     */
    List<CropData> localCrops;

    CoverSelector.CoverChangeListener clearListener;

    private Context context;

    private String picCdn;

    /**
     * -1 means nothing is selected, 0 to covers.size()-1 is a remote cover, and covers.size() is
     * the local slot.
     */
    int selectedIndex = -1;

    public CoverSelectAdapter(List<CoverImgInfo> covers, List<CropData> localCrops) {
        this.localCrops = localCrops;
        this.covers = covers;
        // The prefix is read once here and reused for every bind.
        picCdn = ApiConfig.picCdn.getPic_cdn();
    }

    public void setListener(CoverActionListener l) {
        listener = l;
    }

    /**
     * Selects the local slot only when a crop exists; for example, with 4 covers and one crop,
     * selectedIndex becomes 4.
     */
    public void selectLocalItem() {
        if (localCrops != null && localCrops.size() > 0) {
            selectedIndex = covers.size();
        }
    }

    public void setSelectedIndex(int index) {
        // Indexes past the last remote cover are ignored, so this cannot select the local slot. A
        // negative value such as -1 is stored and clears the selection.
        if (index > covers.size() - 1) {
            return;
        }
        selectedIndex = index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // One more than the covers, for the local slot, so an empty cover list still gives one
        // row.
        return covers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the local slot; for example, with 3 covers, position 3 is type
        // 1.
        return position == covers.size() ? 1 : 0;
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_cover_select, parent, false);
        CoverViewHolder holder = new CoverViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // The local slot shows the first crop with a delete button, or, when there is no crop,
            // the choose prompt with a dashed border.
            if (localCrops.size() > 0) {
                holder.chooseMineText.setVisibility(View.GONE);
                holder.checkedLayer.setVisibility(View.VISIBLE);
                holder.borderView.setBackgroundResource(R.drawable.bg_gray_border);
                holder.deleteButton.setVisibility(View.VISIBLE);

                ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.coverImage)
                        .centerCrop()
                        .setFile(new File(localCrops.get(0).getSquare()))
                        .build();
                ImageLoader2.getInstance().display(context, options);
            } else {
                holder.chooseMineText.setVisibility(View.VISIBLE);
                holder.checkedLayer.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                // Clears any image left on a recycled holder.
                holder.coverImage.setImageResource(0);
                holder.borderView.setBackgroundResource(R.drawable.bg_blue_border_dash);
            }
        } else {
            holder.chooseMineText.setVisibility(View.GONE);
            holder.checkedLayer.setVisibility(View.VISIBLE);
            holder.borderView.setBackgroundResource(R.drawable.bg_gray_border);
            holder.deleteButton.setVisibility(View.GONE);

            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.coverImage)
                    .centerCrop()
                    .setUrl(picCdn + covers.get(position).getThumb_s())
                    .build();
            ImageLoader2.getInstance().display(context, options);
        }
        // The checked state is recomputed on every bind, which is how notifyDataSetChanged in the
        // listeners moves the check.
        holder.checkBox.setChecked(position == selectedIndex);

        holder.itemView.setOnClickListener(new CoverSelectClickListener(this, viewType, position));
        holder.deleteButton.setOnClickListener(new CoverDeleteClickListener(this, viewType, position));
        // The holder itself is passed so the check listener can uncheck this row without a full
        // refresh.
        holder.checkedLayer.setOnClickListener(new CoverCheckClickListener(this, position, holder));
    }

    public void setClearListener(CoverSelector.CoverChangeListener listener) {
        this.clearListener = listener;
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;

        public TextView chooseMineText;

        public View borderView;

        public CheckBox checkBox;

        public FrameLayout checkedLayer;

        public ImageView deleteButton;

        public CoverViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            chooseMineText = (TextView) itemView.findViewById(R.id.tv_choose_mine);
            borderView = itemView.findViewById(R.id.cover_border);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_cover);
            checkedLayer = (FrameLayout) itemView.findViewById(R.id.fl_cover_checked);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete_img);
        }
    }

    /**
     * A remote selection builds a new CropData from the thumbnail pair and marks it as not local.
     * Any index at or past covers.size() returns the first local crop if one exists. Otherwise the
     * result is null. For example, index 4 with 4 covers returns localCrops.get(0).
     */
    public CropData getSelectedCrop() {
        if (selectedIndex >= 0) {
            if (selectedIndex < covers.size()) {
                CoverImgInfo item = covers.get(selectedIndex);
                CropData data = new CropData(item.getThumb(), item.getThumb_s());
                data.setIsLocal(false);
                return data;
            }
            if (localCrops != null && localCrops.size() > 0) {
                return localCrops.get(0);
            }
        }

        return null;
    }

    /**
     * Receives taps on a remote cover (its position) and on the local slot (add or replace).
     */
    public interface CoverActionListener {
        void onCoverClick(int position);

        void onAddLocalClick();

        void onReplaceLocalClick();
    }
}
