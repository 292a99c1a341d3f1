/*
 * Binds favorite works to RecyclerView rows. onCreateViewHolder inflates item_favor and records
 * the parent's context, which bindHolder then uses for every image load, so binding relies on a
 * holder having been created first. Each bound row shows either the work picture or its title and
 * description, plus the author's avatar and name. Taps on the row and the like icon reach
 * FavorActionListener through the package's listener classes.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MineFavor;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class FavorAdapter extends RecyclerView.Adapter {

  private List<MineFavor.Result> items;
  private Context context;
  private HashMap<Integer, Boolean> likeStates = new HashMap<Integer, Boolean>();
  AppContext appContext;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((FavorAdapter.FavorHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public FavorAdapter(List<MineFavor.Result> items, Context context) {
    this.items = items;
    // The app-level context is kept so the like listener can check login state at tap time.
    appContext = AppUtils.getAppContext(context);
  }

  /**
   * onItemClick gets the position and the work picture path; onLikeClick is only reached for a
   * logged-in user, otherwise onLoginRequired is called.
   */
  public interface FavorActionListener {
    void onLikeClick(int i);
    void onItemClick(int i, String url);
    void onLoginRequired();
  }

  /**
   * Package-visible so the click listener classes can read it; while null, every tap is ignored.
   */
  FavorActionListener listener;

  public void setListener(FavorActionListener listener) {
    this.listener = listener;
  }

  public FavorHolder createHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_favor, parent, false);
    return new FavorHolder(view);
  }

  public void bindHolder(FavorHolder holder, int position) {
    MineFavor.Result result = items.get(position);
    if (!result.getIsLike()) {
      holder.likeIcon.setSelected(true);
    } else {
      holder.likeIcon.setSelected(false);
    }

    final String work_pic = result.work_pic;

    // The listener captures this row's position and picture path, so a later tap reports the
    // values from this bind.
    holder.itemView.setOnClickListener(new FavorItemClickListener(this, position, work_pic));

    // A non-empty picture path selects the image layout; a null or empty path falls back to the
    // text layout.
    if (work_pic != null && !work_pic.equals("")) {
      holder.textLayout.setVisibility(View.GONE);
      holder.workImg.setVisibility(View.VISIBLE);

      String pic_cdn = ApiConfig.picCdn.getPic_cdn();
      // The stored path is appended to the picture CDN prefix read at bind time.
      String work_pic_url = pic_cdn + work_pic;
      ImageOptions options = new ImageOptions.ImageOptionsBuilder()
              .setTarget(holder.workImg)
              .centerCrop()
              .setUrl(work_pic_url).build();
      ImageLoader2.getInstance().display(context, options);

    } else {
      holder.textLayout.setVisibility(View.VISIBLE);
      holder.workImg.setVisibility(View.GONE);
      String title_value = result.work_title;
      String descrip_value = "";
      // Null or empty descriptions are normalized to an empty string before display.
      boolean flag = TextUtils.isEmpty(result.work_description);
      descrip_value = (flag) ? "" : result.work_description;

      // Without a title the title view is hidden and only the description shows; visibility is set
      // in both branches because a recycled holder may carry the other state.
      if (title_value == null || "".equals(title_value)) {
        holder.titleText.setVisibility(View.GONE);
        holder.descText.setText(descrip_value);
      } else {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(title_value);
        holder.descText.setText(descrip_value);
      }
    }
    // The avatar loads on every row, whichever layout was chosen above.
    String header_url = ApiConfig.picCdn.getHead_cdn() + result.head;
    ImageOptions options = new ImageOptions.ImageOptionsBuilder()
            .setTarget(holder.head)
            .setSize(2)
            .centerCrop()
            .setUrl(header_url)
            .build();
    ImageLoader2.getInstance().display(context, options);

    holder.nameText.setText(result.username);

    // Like taps go through FavorLikeClickListener, which checks login before calling back.
    holder.likeIcon.setOnClickListener(new FavorLikeClickListener(this, position));

  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change when items shift.
    return position;
  }

  @Override
  public int getItemCount() {
    // items must be non-null; its size is the row count.
    return items.size();
  }

  /**
   * Caches the row's views, looked up once per inflated item_favor layout.
   */
  public class FavorHolder extends RecyclerView.ViewHolder {
    RoundedImageView head;
    ImageView workImg;
    TextView titleText;
    TextView descText;
    RelativeLayout textLayout;
    TextView nameText;
    ImageView likeIcon;

    public FavorHolder(View view) {
      super(view);

      head = (RoundedImageView) view.findViewById(R.id.riv_favor_item_head);
      workImg = (ImageView) view.findViewById(R.id.iv_mine_favor_img_item);
      titleText = (TextView) view.findViewById(R.id.tv_mine_recommend_item_title);
      descText = (TextView) view.findViewById(R.id.tv_mine_recommend_item);
      textLayout = (RelativeLayout) view.findViewById(R.id.rl_text_content);
      nameText = (TextView) view.findViewById(R.id.tv_favor_item_nickname);
      likeIcon = (ImageView) view.findViewById(R.id.iv_mine_like_pink);
    }
  }

}
