/*
 * Binds a list of AlbumImage entries to grid cells, each showing a thumbnail, a toggle and a
 * choose marker, for a BaseAdapter-backed view. getView reuses cell views through a ViewHolder. It
 * shows a placeholder for paths containing "camera_default" and otherwise hands the ImageView to
 * the ThumbnailActivity loader with the shared ImageCallback. Selection state is read from the
 * caller's selectedItems list on every bind. Toggle taps are not applied here: they are forwarded,
 * with the row index taken from the button's tag, to the OnToggleListener set through
 * setToggleListener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.fragment.publish.album.AlbumImage;
import cn.qualelor.gungun.ui.fragment.publish.album.ThumbnailActivity;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    /**
     * One ImageCallback tied to this adapter is passed to every thumbnail load.
     */
    ThumbnailActivity.ThumbnailCallback imageCallback = new ImageCallback(this);
    private Context context;
    private ArrayList<AlbumImage> items;
    private ArrayList<AlbumImage> selectedItems;
    private OnToggleListener toggleListener;
    ThumbnailActivity albumLoader;
    private DisplayMetrics displayMetrics;

    /**
     * Receives the toggle, its row index, its checked state after the tap and that row's choose
     * button.
     */
    public interface OnToggleListener {
        void onToggle(ToggleButton toggle, int position, boolean checked, ImageButton imagebt);
    }

    /**
     * context must be an Activity, because the constructor casts it to read the default display
     * metrics; a plain application context fails here with a ClassCastException.
     */
    public AlbumAdapter(Context context, ArrayList<AlbumImage> items, ArrayList<AlbumImage> selectedItems) {
        this.context = context;
        albumLoader = new ThumbnailActivity();
        this.items = items;
        this.selectedItems = selectedItems;
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its child views are cached in a ViewHolder stored as the view's tag; recycled cells read
        // that tag back instead of looking the views up again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            viewHolder.chooseButton = (ImageButton) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Starting from the placeholder marker means a position past the end of items falls back
        // to the no-pictures drawable for the image step.
        String path = "camera_default";
        if (items != null && items.size() > position) {
            path = items.get(position).path;
        }
        //设置默认图片
        if (path.contains("camera_default"))
            viewHolder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        else {
            final AlbumImage item = items.get(position);
            // Tagging the ImageView with the full image path records which image this possibly
            // recycled view is now meant to show.
            viewHolder.imageView.setTag(item.path);
            //给ImageView设置Bitmap
            albumLoader.loadThumbnail(viewHolder.imageView, item.thumbPath, item.path, imageCallback);
        }

        // The index is stored on both buttons because ToggleClickListener reads it back from the
        // toggle's tag when tapped.
        viewHolder.toggleButton.setTag(position);
        viewHolder.chooseButton.setTag(position);

        // A fresh listener is attached on every bind so that it holds the choose button of the
        // cell as it is bound now.
        viewHolder.toggleButton.setOnClickListener(new ToggleClickListener(viewHolder.chooseButton));
        // Checked state and marker visibility are both set on every bind from selectedItems,
        // matched by AlbumImage equality, because a recycled cell still carries the previous row's
        // state.
        if (selectedItems.contains(items.get(position))) {
            viewHolder.toggleButton.setChecked(true);
            viewHolder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.toggleButton.setChecked(false);
            viewHolder.chooseButton.setVisibility(View.GONE);
        }
        return convertView;
    }


    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public ImageButton chooseButton;
        public TextView titleView;
    }

    private class ToggleClickListener implements android.view.View.OnClickListener {

        ImageButton chooseButton;

        public ToggleClickListener(ImageButton chooseButton) {
            super();
            this.chooseButton = chooseButton;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                // ToggleButton flips its checked state before click listeners run, so isChecked
                // here is the new state: tapping an unchecked toggle reports true.
                int position = (Integer) toggleButton.getTag();
                // The tag index is checked against the current item count so that an index left
                // over from a longer list is not reported.
                if (items != null && toggleListener != null && position < items.size()) {
                    toggleListener.onToggle((ToggleButton) view, position, toggleButton.isChecked(), chooseButton);
                }
            }
        }
    }


    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
}
