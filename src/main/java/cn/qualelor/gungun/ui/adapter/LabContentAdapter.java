/*
 * Feeds a mixed RecyclerView of lab content. getItemViewType maps each item's work_type to one of
 * three layouts, and onCreateViewHolder inflates the matching holder and records the parent's
 * context for image loading. onBindViewHolder then fills the holder according to its class. Every
 * clickable part gets a small listener object that captures a position or a Result and calls back
 * through LabContentListener, so the host sets only one listener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.LabContentOneLookInfo.Result;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.google.gson.Gson;

import java.util.List;

/**
 * 实验内容RecyclerView Adapter
 * 动画作品,文章
 */
public class LabContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final List<Result> items;
  /**
   * The CDN prefix is read once here; the image branch of onBindViewHolder reads ApiConfig.picCdn
   * again at bind time instead.
   */
  private final String picCdn;
  private final boolean flag;
  private final BaseFragment helper;
  private Context context;

  private int mode;

  public LabContentAdapter(List<Result> items, boolean flag, BaseFragment helper, int mode) {
    this.items = items;
    picCdn = ApiConfig.picCdn.getPic_cdn();
    this.flag = flag;
    this.helper = helper;
    this.mode = mode;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // work_type "1" or "2" gives 1 (work layout), "3" gives 2 (text) and "4" gives 3 (image); for
    // example "2" still uses the work layout but later gets the gallery icon. Any other value
    // falls through to the default type.
    String str = items.get(position).getWork_type();
    boolean flag1 = items != null;
    if (flag1 & items.size() != 0) {
      if (str.equals("1") || items.get(position).work_type.equals("2")) {
        return 1;
      } else if (str.equals("3")) {
        return 2;// 文章
      } else if (str.equals("4")) {
        return 3;// 图片
      }
    }
    return super.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context kept here is used by every image load and FlowLayout created during binding.
    context = parent.getContext();
    RecyclerView.ViewHolder holder = null;
    if (viewType == 1) {
      View view = LayoutInflater.from(context).inflate(R.layout.inbetweening_fan_tan_item, parent, false);
      holder = new WorkHolder(view);
    } else if (viewType == 2) {

      View view = LayoutInflater.from(context)
              .inflate(R.layout.nov_one_shot_item, parent, false);
      holder = new TextHolder(view);
    } else if (viewType == 3) {

      View view = LayoutInflater.from(context)
              .inflate(R.layout.inbetweening_one_shot_item, parent, false);
      holder = new ImageHolder(view);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof WorkHolder) {
      final Result result = items.get(position);
      ImageOptions options = new ImageOptions.ImageOptionsBuilder().setType(1).setSize(0)
              .centerCrop().setTarget(((WorkHolder) holder).image)
              .setUrl(picCdn + result.getCover()).build();
      ImageLoader2.getInstance().display(context, options);
      ((WorkHolder) holder).workCount.setText(result.getWork_count());

      // Only work_type "1" shows the corpus icon; every other item in this layout, that is "2",
      // shows the gallery icon.
      if (result.getWork_type().equals("1")) {
        ((WorkHolder) holder).typeIcon.setImageResource(R.mipmap.icon_the_corpus_white);
      } else {
        ((WorkHolder) holder).typeIcon.setImageResource(R.mipmap.icon_gallery_white);
      }

      ((WorkHolder) holder).title.setText(items.get(position).getTitle());

      // Tags are rebuilt on each bind. The old content is removed from tagLayout first so a
      // recycled row does not keep the previous item's tags, then a fresh FlowLayout receives one
      // inflated label per tag.
      List<String> tags = items.get(position).getTag_info();
      FlowLayout flowLayout = new FlowLayout(context);
      ((WorkHolder) holder).tagLayout.removeAllViews();

      for (int i = 0; i < tags.size(); i++) {
        View tagView = ViewInflater.inflate(R.layout.item_lable_textview);
        TextView labelText = (TextView) tagView.findViewById(R.id.lableText);
        labelText.setText(tags.get(i));
        flowLayout.addView(labelText);
      }
      ((WorkHolder) holder).tagLayout.addView(flowLayout);

      int is_mark = items.get(position).is_mark;

      // is_mark 1 selects the collect icon and 2 clears it; any other value leaves whatever state
      // the recycled icon already had.
      if (is_mark == 1) {
        ((WorkHolder) holder).collectIcon.setSelected(true);
      } else if (is_mark == 2) {
        ((WorkHolder) holder).collectIcon.setSelected(false);
      }

      ((WorkHolder) holder).collectIcon.setOnClickListener(new CollectClickListener(this, position));

      // The row tap opens the work by its work_id, while the collect icon reports the row
      // position.
      holder.itemView.setOnClickListener(new WorkClickListener(this, result));

    } else if (holder instanceof TextHolder) {
      final Result result = items.get(position);
      ((TextHolder) holder).content.setText(items.get(position).getContent());
      // Text and image rows show the like icon as selected only when is_like is 1.
      if (items.get(position).is_like == 1) {
        ((TextHolder) holder).likeIcon.setSelected(true);
      } else {
        ((TextHolder) holder).likeIcon.setSelected(false);
      }
      ((TextHolder) holder).likeCount.setText(String.valueOf(items.get(position).like_count));

      ((TextHolder) holder).likeIcon.setOnClickListener(new TextLikeClickListener(this, position));

      // Tapping a text row reports item type 1 with an empty url.
      holder.itemView.setOnClickListener(new TextItemClickListener(this, result));

    } else if (holder instanceof ImageHolder) {
      final Result result = items.get(position);
      ImageOptions options = new ImageOptions.ImageOptionsBuilder().setType(1).setSize(0)
              .centerCrop().setTarget(((ImageHolder) holder).image)
              .setUrl(ApiConfig.picCdn.getPic_cdn() + result.getCover()).build();
      ImageLoader2.getInstance().display(context, options);
      if (result.is_like == 1) {
        ((ImageHolder) holder).likeIcon.setSelected(true);
      } else {
        ((ImageHolder) holder).likeIcon.setSelected(false);
      }
      ((ImageHolder) holder).likeCount.setText(String.valueOf(result.like_count));
      ((ImageHolder) holder).likeIcon.setOnClickListener(new ImageLikeClickListener(this, position));
      // Tapping an image row reports item type 2 with the cover path.
      holder.itemView.setOnClickListener(new ImageItemClickListener(this, result));
    }
  }

  /**
   * Deserializes a JSON string into UserOperateData, using a new Gson instance on each call.
   */
  public UserOperateData parseOperateData(String data) {

    return new Gson().fromJson(data, UserOperateData.class);
  }

  /**
   * The adapter's listeners call onWorkAction with 0 first, then the work id, an item type (1
   * text, 2 image) and a url; onOpenWork receives a work id; onCollectClick and onLikeClick
   * receive row positions.
   */
  public interface LabContentListener {
    void onWorkAction(int i, int workid, int itemType, String url);

    void onOpenWork(int i);

    void onCollectClick(int i);

    void onLikeClick(int i);
  }

  /**
   * Package-visible so the listener classes read it at tap time; a null listener makes every tap a
   * no-op.
   */
  LabContentListener listener;

  public void setListener(LabContentListener listener) {
    this.listener = listener;
  }

  /**
   * Row views for work_type "1" and "2" items, looked up once from inbetweening_fan_tan_item.
   */
  class WorkHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView workCount;
    public ImageView typeIcon;
    public TextView title;
    public RelativeLayout tagLayout;
    public ImageView collectIcon;

    public WorkHolder(View v) {
      super(v);
      image = (ImageView) v.findViewById(R.id.labLook_img);
      workCount = (TextView) v.findViewById(R.id.work_count);
      typeIcon = (ImageView) v.findViewById(R.id.img_txtType);
      title = (TextView) v.findViewById(R.id.labLookTitle);
      tagLayout = (RelativeLayout) v.findViewById(R.id.rl_lables);
      collectIcon = (ImageView) v.findViewById(R.id.iv_collect);
    }

  }

  class TextHolder extends RecyclerView.ViewHolder {

    public TextView content;
    public ImageView likeIcon;
    public TextView likeCount;

    public TextHolder(View v) {
      super(v);
      content = (TextView) v.findViewById(R.id.labLookContent);
      likeIcon = (ImageView) v.findViewById(R.id.iv_like_me);
      likeCount = (TextView) v.findViewById(R.id.like_num);
    }
  }

  /**
   * Row views for picture items from inbetweening_one_shot_item; likeIcon and likeCount use the
   * same ids as TextHolder.
   */
  class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public ImageView likeIcon;
    public TextView likeCount;

    public ImageHolder(View view) {
      super(view);
      image = (ImageView) view.findViewById(R.id.labLookImg);
      likeIcon = (ImageView) view.findViewById(R.id.iv_like_me);
      likeCount = (TextView) view.findViewById(R.id.like_num);
    }
  }
}
