/*
 * Fills a grid with a list of works followed by one add tile. getCount adds one slot after the
 * works, and getItemType marks that last slot as the add tile. getView draws either the add icon
 * or the work, shown as a thumbnail or as description text depending on mode.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.WorkInfo;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class WorkGridAdapter extends BaseAdapter {

  private List<WorkInfo> items;
  private Context context;

  // 2 shows work thumbnails, other values show descriptions
  private int mode = 1;

  public WorkGridAdapter(Context ctx, List<WorkInfo> works) {
    context = ctx;
    items = works;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  @Override
  public int getCount() {
    // Three works give four cells, positions 0 to 2 for works and 3 for the add tile; an empty
    // list gives no cells at all, add tile included.
    return items.size() > 0 ? items.size() + 1 : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    GridItemHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_list_img_word, parent, false);
      holder = new GridItemHolder(convertView);
      // The holder is stored as the tag so recycled cells skip the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (GridItemHolder) convertView.getTag();
    }

    if (getItemType(position) == 0) {

      holder.image.setImageResource(R.mipmap.btn_koro_list_add_koro);
      holder.description.setVisibility(View.INVISIBLE);

    } else if (getItemType(position) == 1) {

      WorkInfo work = items.get(position);

      if (mode == 2) {
        holder.description.setVisibility(View.INVISIBLE);
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setUrl(ApiConfig.picCdn.getPic_cdn() + work.work_pic_thumb)
                .setTarget(holder.image)
                .setSize(2)
                .build();
        ImageLoader2.getInstance().display(context, options);
      } else {
        // The image is cleared in text mode so a recycled cell does not keep an earlier thumbnail
        // or the add icon.
        holder.image.setImageBitmap(null);
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(work.description);
      }
    }
    return convertView;
  }

  private int getItemType(int pos) {
    // Type 0 is the add tile at index items.size(); type 1 is a work.
    boolean flag = pos == items.size();
    return (flag | items.size() == 0) ? 0 : 1;
  }

  public class GridItemHolder {

    ImageView image;
    TextView description;

    public GridItemHolder(View view) {
      image = (ImageView) view.findViewById(R.id.item_img);
      description = (TextView) view.findViewById(R.id.item_word);
    }

  }
}
