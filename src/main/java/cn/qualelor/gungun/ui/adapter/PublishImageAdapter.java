/*
 * Lists the images picked for a post, followed by an add tile, and lets them be reordered by
 * dragging through SwipeItemTouchCallback. paths drives every cell: each path gets a cell, plus
 * one add tile while there are fewer than 12 paths; at 12 or more only the first 12 paths are
 * shown. Cell taps and delete taps pass the holder's current position to the listeners set through
 * setItemClickListener and setDeleteListener. Drags reorder paths in place through onItemMove.
 */
package cn.qualelor.gungun.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.helper.SwipeItemTouchCallback;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PublishImageAdapter extends RecyclerView.Adapter<PublishImageAdapter.PublishImageHolder>
        implements SwipeItemTouchCallback.ItemActionListener {

    /**
     * Layout inflated for every cell; it must contain item_publish_img and btn_delete_img.
     */
    private int layoutResId;
    /**
     * The caller's list, held by reference, so onItemMove's swaps reorder it for the caller too.
     */
    private List<String> paths;
    /**
     * Assigned in onCreateViewHolder and used for image loads.
     */
    private Context context;
    /**
     * Cap on the cell count; once paths reaches it, the add tile is no longer shown.
     */
    private int maxCount = 12;
    private boolean addButtonEnabled;

    public PublishImageAdapter(int layoutResId, List<String> paths) {
        this.layoutResId = layoutResId;
        this.paths = paths;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    OnItemDeleteListener deleteListener;

    public interface OnItemDeleteListener {
        void onDeleteClick(int position);
    }

    OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public boolean isAddButtonEnabled() {
        return addButtonEnabled;
    }

    public void setAddButtonEnabled(boolean addButtonEnabled) {
        this.addButtonEnabled = addButtonEnabled;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // For example, 5 paths give 6 cells (5 images plus the add tile), and 12 or more paths
        // give exactly 12 image cells.
        return paths.size() >= maxCount ? maxCount : paths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add tile, meaning the cell just past the last path or the only cell when
        // paths is empty. Type 1 is the image at that index.
        return (position == paths.size()) ||
                (paths.size() == 0) ? 0 : 1;
    }

    @Override
    public PublishImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                layoutResId, parent, false);
        PublishImageHolder holder = new PublishImageHolder(view);
        return holder;
    }

    public class PublishImageHolder extends RecyclerView.ViewHolder
            implements SwipeItemTouchCallback.ItemSelectedListener {
        public ImageView image;
        ImageView deleteButton;

        public PublishImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_publish_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete_img);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onItemSelected() {
            // Clears the item view's background when SwipeItemTouchCallback reports the item as
            // selected.
            itemView.setBackground(null);
        }
    }

    @Override
    public void onBindViewHolder(final PublishImageHolder holder, final int position) {
        // Both click listeners read the holder's current position at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound position would go stale after onItemMove, because notifyItemMoved does
                // not rebind. NO_POSITION means the holder has no current position, so the tap is
                // dropped.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    new PublishItemClickListener(PublishImageAdapter.this, current).onClick(v);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    new PublishDeleteClickListener(PublishImageAdapter.this, current).onClick(v);
                }
            }
        });
        if (getItemViewType(position) == 0) {
            holder.deleteButton.setVisibility(View.GONE);
            // The add tile hides the delete button and shows a fixed icon.
            holder.image.setImageResource(R.mipmap.btn_pulish_add_img_h);
        } else if (getItemViewType(position) == 1) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A path naming an existing local file is loaded from disk; any other path is treated
            // as a URL.
            File file = new File(paths.get(position));
            ImageOptions.ImageOptionsBuilder builder = null;
            if (file.exists()) {
                builder = new ImageOptions.ImageOptionsBuilder().setTarget(holder.image).centerCrop()
                        .setFile(file);
            } else {
                builder = new ImageOptions.ImageOptionsBuilder().setTarget(holder.image).centerCrop()
                        .setUrl(paths.get(position));
            }
            ImageLoader2.getInstance().display(context, builder.build());
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the cells in between by one. For example, moving 1 to 3 in
        // [a,b,c,d] gives [a,c,d,b], which matches what notifyItemMoved animates.
        if (isMoveValid(fromPosition, toPosition)) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(paths, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(paths, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Blocks drags from or onto the last cell. With 5 paths the count is 6, so index 5 (the add
     * tile) is blocked. When there are 12 or more paths (no add tile), the limit becomes 13, so the
     * blocked index is 12 and no shown cell is blocked.
     */
    private boolean isMoveValid(int fromPosition, int toPosition) {
        int limitCount = getItemCount();
        if (paths.size() >= maxCount) {
            limitCount++;
        }
        // Both sides compare against the same index. The left side uses limitCount - 1, and the
        // pre-decrement on the right also yields limitCount - 1.
        return !(fromPosition == limitCount - 1 || toPosition == --limitCount);
    }
}
