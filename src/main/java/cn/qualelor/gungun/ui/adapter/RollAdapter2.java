/*
 * Feeds a RecyclerView with roll-action cards built from RollActionData.Result items.
 * getItemViewType maps each item's type string to one of four card layouts, and a short list gets
 * one extra trailing row that shows hot users or an empty placeholder. onBindViewHolder fills each
 * card from the item and its work_info. It compares the item's user id and the work author's id
 * with the current user to choose between "me", page views and edit controls and the recommend and
 * follow controls. It also attaches a separate click-listener object built from this adapter, the
 * position or ids. Picture cards are tiled on a 6 by 4 unit grid by layoutPicGrid. The hot-user
 * row loads its users over HTTP into a nested HotUserAdapter. The context is captured in
 * onCreateViewHolder and is used by every later bind, image load and toast, so creation must come
 * before binding.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.bean.RollActionData.Result.Work_info.Pic_info;
import cn.qualelor.gungun.bean.RollActionData.Result.Work_info.Tag_info;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.util.ResponseParser;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.ui.view.FlowLayout;
import cn.qualelor.gungun.ui.view.FreeSizeDraggablelayout;
import cn.qualelor.gungun.ui.view.ImageItem;
import cn.qualelor.gungun.ui.widget.MessageToast;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.common.ViewInflater;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Each card type has its own inner holder class that only caches view references; all data mapping
 * and listener wiring happens in onBindViewHolder, which tells the holders apart by instanceof.
 */
public class RollAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Unit column count handed to both picture layouts; the tile coordinates in layoutPicGrid
     * assume exactly 6 columns and 4 rows, so this value cannot change on its own.
     */
    public final int gridColumns = 6;
    /**
     * The caller's list is stored as given, not copied, so the caller's later changes show up
     * here; the item count and view types are read from it on every call, so the adapter must be
     * notified after each change.
     */
    final List<RollActionData.Result> rollItems;
    /**
     * Set only through setListener; one listener is held at a time.
     */
    RollActionListener listener;
    /**
     * Compared as a string against String.valueOf of numeric user ids, so userid 42 matches "42";
     * it must not be null, since equals is called on it in every card bind.
     */
    private final String currentUserId;
    /**
     * Read once from ApiConfig.picCdn in the constructor and prefixed to thumb paths for the
     * novel-set cover; ApiConfig.picCdn must already be set when the adapter is built.
     */
    private String picCdn;
    /**
     * Head-picture prefix, also captured at construction and joined to avatar paths.
     */
    private String headCdn;
    /**
     * Taken from the parent in onCreateViewHolder and used by FlowLayout creation, image loading
     * and HotUserAdapter's toast; it stays null until the first holder is created.
     */
    Context context;
    /**
     * Scratch value written and read within a single getItemViewType call; between calls it still
     * holds the last item's type.
     */
    private String itemType;
    /**
     * Handed to every HotUserHolder that HotUserAdapter creates.
     */
    private BaseFragment host;// 碎片宿主
    /**
     * 1 turns the hot-user row into an EmptyHolder; the three-argument constructor leaves it at 0,
     * so that row is shown.
     */
    private int mode;

    /**
     * Leaves mode at 0, so a short list ends with a visible hot-user row.
     */
    public RollAdapter2(List<RollActionData.Result> rollItems, String userId, BaseFragment host) {
        this.rollItems = rollItems;
        this.currentUserId = userId;
        this.picCdn = ApiConfig.picCdn.getPic_cdn();
        this.headCdn = ApiConfig.picCdn.getHead_cdn();
        this.host = host;
    }

    /**
     * Same setup as the other constructor plus mode; pass 1 to suppress the hot-user row.
     */
    public RollAdapter2(List<RollActionData.Result> rollItems, String userId, BaseFragment host,
            int mode) {
        this.rollItems = rollItems;
        this.currentUserId = userId;
        this.picCdn = ApiConfig.picCdn.getPic_cdn();
        this.headCdn = ApiConfig.picCdn.getHead_cdn();
        this.host = host;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Adds one trailing row only when there are fewer than four items. With 2 items there are
        // 3 rows, and row 2 is the hot-user row. An empty list gives 1 row. With 4 or 5 items the
        // count is exactly 4 or 5, with no extra row.
        return rollItems.size() < 4 ? rollItems.size() + 1 : rollItems.size();
    }

    // 用户行占一行
    @Override
    public int getItemViewType(int position) {
        // Below six items a position may be the trailing row, so it is checked before any lookup.
        // With 4 or 5 items getItemCount never asks for position == size, so only the type mapping
        // applies. With six or more, every position is an item.
        if (rollItems.size() < 6) {
            // Keeps the position one past the end away from get(), so the extra row never triggers
            // an out-of-range lookup.
            if (rollItems.size() > 0 && position < rollItems.size()) {
                if (rollItems != null && rollItems.size() != 0) {
                    itemType = StringUtils.isEmpty(rollItems.get(position).getType()) ? "" : rollItems
                            .get(position).getType();
                }
            }
            // The extra row. With 2 items, position 2 returns type 1, and onCreateViewHolder turns
            // that into the hot-user row, or an empty holder when mode is 1. For an empty list,
            // position 0 lands here.
            if (position == rollItems.size()) {
                return 1;
            }

        } else {
            // A missing type becomes "" so the string comparisons below fall through to the
            // default instead of failing on null.
            itemType = StringUtils.isEmpty(rollItems.get(position).getType()) ? "" : rollItems.get(
                    position).getType();
        }

        // Types "3" and "7" share one card, as do "4" and "8". In bind, the second of each pair
        // adds a title bar naming the acting user and shows the work author in the header.
        if (itemType.equals("3") || itemType.equals("7")) {
            return 3;// 单篇小说
        } else if (itemType.equals("4") || itemType.equals("8")) {
            return 4;// 图谱
        } else if (itemType.equals("5")) {
            return 5;// 小说集
        } else if (itemType.equals("6")) {
            return 6;// 图谱集
        } else {
            // Any other type, including "", gets the RecyclerView default of 0, which
            // onCreateViewHolder maps to an EmptyHolder.
            return super.getItemViewType(position);
        }

    }

    /**
     * Replaces whatever listener was set before.
     */
    public void setListener(RollActionListener listener_) {
        listener = listener_;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for bind, image loading and HotUserAdapter; RecyclerView creates a holder before
        // it binds one, so context is set by the time onBindViewHolder reads it.
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        // Inflated with no parent on every call, whatever the view type; only the EmptyHolder
        // branches use it.
        View empty = LayoutInflater.from(context).inflate(R.layout.item_hot_user, null);
        if (viewType == 3) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_roll_nov_single, parent, false);
            viewHolder = new NovelSingleHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_roll_img_solitaire, parent, false);
            viewHolder = new ImageSolitaireHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_roll_nov_solitaire_set, parent, false);
            viewHolder = new NovelSetHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_roll_img_solitaire_set, parent, false);
            viewHolder = new ImageSetHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_hot_user_lv, parent, false);
            // With mode 1 the hot-user row becomes an EmptyHolder, whose bind hides its user
            // container.
            if (mode != 1) {
                viewHolder = new HotUserListHolder(view);
            } else {
                view.setVisibility(View.GONE);
                viewHolder = new EmptyHolder(empty);
            }
        } else {
            // Type 0, from unknown or empty item types, gets an empty placeholder.
            viewHolder = new EmptyHolder(empty);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Cards of view type 3. Dispatch is by holder class, so each holder class must map to
        // exactly one view type in onCreateViewHolder.
        if (holder instanceof NovelSingleHolder) {
            RollActionData.Result dateResult = rollItems.get(position);
            // Type "3" is the user's own post, with no title bar and no follow icon, and the
            // header shows the item's own user. The other type reaching this holder ("7") names
            // the acting user in a title bar and shows the work's author in the header.
            if (dateResult.type.equals("3")) {
                ((NovelSingleHolder) holder).followIcon.setVisibility(View.GONE);
                // 没有大标题
                int userid = dateResult.userid;
                ((NovelSingleHolder) holder).titleBar.setVisibility(View.GONE);
                // When the current user is the author, the card shows page views and an edit icon.
                // Everyone else sees a recommend icon chosen by isRecommend, and a missing
                // work_info counts as not recommended.
                if (currentUserId.equals(String.valueOf(userid))) {
                    ((NovelSingleHolder) holder).pageViews.setVisibility(View.VISIBLE);
                    if (dateResult.getWork_info() != null) {
                        ((NovelSingleHolder) holder).pageViews.setText(dateResult.getWork_info().getPv());
                    }
                    ((NovelSingleHolder) holder).rightImage.setImageResource(R.mipmap.btn_edit_h);
                } else {
                    ((NovelSingleHolder) holder).pageViews.setVisibility(View.GONE);
                    if (dateResult.getWork_info() != null
                            && dateResult.getWork_info().isRecommend()) {
                        ((NovelSingleHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommended_big_blue_h);
                    } else {
                        ((NovelSingleHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommend_big_h);
                    }
                }
                ((NovelSingleHolder) holder).rightImage.setOnClickListener(new RollPositionClickListener(this, position, userid));
                ((NovelSingleHolder) holder).avatar.setOnClickListener(new RollDeleteClickListener5(this, userid));
                ((NovelSingleHolder) holder).nickname.setOnClickListener(new RollDeleteClickListener7(this, userid));
                // Avatar URL is headCdn followed by the item's own headpic path.
                ImageOptions nov = new ImageOptions.ImageOptionsBuilder().setSize(2)
                        .centerCrop().setTarget(((NovelSingleHolder) holder).avatar)
                        .setUrl(headCdn + dateResult.headpic).build();
                ImageLoader2.getInstance().display(context, nov);
                ((NovelSingleHolder) holder).nickname.setText(dateResult.getNickname());
            } else {
                // userId is who performed the action and usersId is the work's author; the first
                // drives the title bar, the second the header, follow icon and edit/recommend
                // control.
                int userId = dateResult.userid;
                // work_info is read here without a check, so a type "7" item must carry work_info;
                // the null check further down guards only type "3".
                int usersId = dateResult.work_info.userid;
                ((NovelSingleHolder) holder).titleBar.setVisibility(View.VISIBLE);
                // The acting user's name reads as the "me" string in gray when it is the current
                // user, otherwise as the nickname in blue.
                if (currentUserId.equals(String.valueOf(userId))) {
                    ((NovelSingleHolder) holder).username.setText(R.string.me);
                    ((NovelSingleHolder) holder).username.setTextColor(Color.GRAY);
                } else {
                    ((NovelSingleHolder) holder).username.setText(dateResult.getNickname());
                    ((NovelSingleHolder) holder).username.setTextColor(Color
                            .parseColor("#0090FF"));
                }
                ((NovelSingleHolder) holder).username.setOnClickListener(new PositionForwardClickA(this, userId));
                ((NovelSingleHolder) holder).avatar.setOnClickListener(new PositionForwardClickB(this, usersId));
                ((NovelSingleHolder) holder).nickname.setOnClickListener(new PositionForwardClickC(this, usersId));
                // 跟随
                if (currentUserId.equals(String.valueOf(usersId))) {
                    ((NovelSingleHolder) holder).followIcon.setVisibility(View.GONE);
                } else {
                    // is_relation 1 hides the follow icon and 2 shows it; any other value leaves
                    // the visibility a recycled holder already had.
                    int is_relation = rollItems.get(position).getWork_info().is_relation;
                    if (is_relation == 1) {
                        ((NovelSingleHolder) holder).followIcon.setVisibility(View.GONE);
                    } else if (is_relation == 2) {
                        ((NovelSingleHolder) holder).followIcon.setVisibility(View.VISIBLE);
                    }
                }
                ((NovelSingleHolder) holder).followIcon.setOnClickListener(new PositionForwardClickD(this, position));
                // Same author test as the follow icon. The author gets page views and edit. Others
                // get a recommend icon chosen by is_recomment 1 or 2, and any other value leaves
                // the previous image.
                if (currentUserId.equals(String.valueOf(usersId))) {
                    ((NovelSingleHolder) holder).pageViews.setVisibility(View.VISIBLE);
                    ((NovelSingleHolder) holder).pageViews.setText(dateResult.getWork_info().getPv());
                    ((NovelSingleHolder) holder).rightImage.setImageResource(R.mipmap.btn_edit_h);
                } else {
                    ((NovelSingleHolder) holder).pageViews.setVisibility(View.GONE);
                    if (dateResult.getWork_info().is_recomment == 1) {
                        ((NovelSingleHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommended_big_blue_h);
                    } else if (dateResult.getWork_info().is_recomment == 2) {
                        ((NovelSingleHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommend_big_h);
                    }
                }

                ((NovelSingleHolder) holder).rightImage
                        .setOnClickListener(new PositionPairForwardClick(this, position, usersId));

                // In this branch the avatar comes from work_info's head picture, not from the
                // item's own.
                ImageOptions nov = new ImageOptions.ImageOptionsBuilder().setSize(2)
                        .centerCrop()
                        .setTarget(((NovelSingleHolder) holder).avatar)
                        .setUrl(
                                headCdn + dateResult.getWork_info().getHeadpic())
                        .build();
                ImageLoader2.getInstance().display(context, nov);
                ((NovelSingleHolder) holder).nickname.setText(dateResult.getWork_info()
                        .getNickname());

            }

            // Shared by both types, and set before the work_info check so the time still shows
            // when a type "3" item has no work.
            long updateTime = rollItems.get(position).getCtime();
            ((NovelSingleHolder) holder).updateTime.setText(StringUtils.formatTime(updateTime));
            // Only a type "3" item can reach this point without work_info, since type "7" has
            // already dereferenced it; for such an item the remaining views and listeners are left
            // as they were.
            if (dateResult.getWork_info() == null) {
                return;
            }
            ((NovelSingleHolder) holder).typeIcon
                    .setImageResource(R.mipmap.icon_the_corpus_blue);
            ((NovelSingleHolder) holder).titleText.setText(dateResult.getWork_info().work_total_title);
            ((NovelSingleHolder) holder).title.setVisibility(StringUtils.isEmpty(dateResult.getWork_info().work_title) ? View.GONE : View.VISIBLE);
            ((NovelSingleHolder) holder).title.setText(dateResult.getWork_info().work_title);
            ((NovelSingleHolder) holder).content.setText(dateResult.getWork_info().getContent());
            // The int is turned into a string and parsed back, so formatNumber gets the same
            // value: work_sork 3 displays as "03", and 12 as "12".
            String index = rollItems.get(position).getWork_info().work_sork + "";
            index = formatNumber(Integer.parseInt(index));
            ((NovelSingleHolder) holder).orderNum.setText(index);
            // Same padding for the total count: 9 shows as "09", 15 as "15".
            String total = rollItems.get(position).getWork_info().getWork_total_count() + "";
            total = formatNumber(Integer.parseInt(total));
            ((NovelSingleHolder) holder).totalNum.setText(total);

            List<Tag_info> tagInfos = rollItems.get(position).getWork_info()
                    .getTag_info();
            // Tags show only for a non-empty list; a null or empty list hides the whole tag row.
            if (tagInfos != null && tagInfos.size() != 0) {
                ((NovelSingleHolder) holder).labelsLayout.setVisibility(View.VISIBLE);
                // A new FlowLayout is built on each bind and labelLayout is cleared before it is
                // added, so a recycled holder never stacks the previous item's tags.
                FlowLayout flowLayout = new FlowLayout(context);
                ((NovelSingleHolder) holder).labelLayout.removeAllViews();
                for (int i = 0; i < tagInfos.size(); i++) {
                    // Each label comes from its own inflation of item_subscribe_labtxt, and the
                    // TextView is looked up inside that inflated view.
                    TextView lable = (TextView) ViewInflater
                            .inflate(R.layout.item_subscribe_labtxt).findViewById(
                                    R.id.lableText);
                    lable.setText(tagInfos.get(i).getTag_name());
                    // The listener gets the whole tag list and the index rather than the tag
                    // itself.
                    lable.setOnClickListener(new RollLabelClickListener(this, tagInfos, i));

                    // Limits each label to one line so long tag names do not wrap inside the flow.
                    lable.setLines(1);
                    flowLayout.addView(lable);
                }

                ((NovelSingleHolder) holder).labelLayout.addView(flowLayout);
            } else {
                ((NovelSingleHolder) holder).labelsLayout.setVisibility(View.GONE);
            }
            // 1 shows the pink like icon and 2 the white one; other values leave the recycled
            // image.
            int is_like = dateResult.getWork_info().is_like;
            if (is_like == 1) {
                ((NovelSingleHolder) holder).likeIcon.setImageResource(R.mipmap.btn_like_pink_h);
            } else if (is_like == 2) {
                ((NovelSingleHolder) holder).likeIcon.setImageResource(R.mipmap.btn_like_white_h);
            }
            // Like and discussion counts are shown raw, without formatNumber padding.
            String likeNum = String.valueOf(dateResult.getWork_info().like_count);
            ((NovelSingleHolder) holder).likeCount.setText(likeNum);
            String discuss = String.valueOf(dateResult.getWork_info().discuss_count);
            ((NovelSingleHolder) holder).discussCount.setText(discuss);
            ((NovelSingleHolder) holder).discussIcon.setImageResource(R.mipmap.btn_comment_h);

            ((NovelSingleHolder) holder).likeIcon.setOnClickListener(new RollItemClickListener(this, position));
            ((NovelSingleHolder) holder).discussIcon.setOnClickListener(new RollCommentClickListener(this, dateResult));
            ((NovelSingleHolder) holder).itemView.setOnClickListener(new RollShareClickListener(this, dateResult));
            ((NovelSingleHolder) holder).titleText.setOnClickListener(new RollWorkTotalClickListener(this, dateResult));
        } else if (holder instanceof ImageSolitaireHolder) {
            // Cards of view type 4. They follow the same pattern as the novel card, but show an
            // explanation line and a picture grid in place of subtitle and content.
            RollActionData.Result dataResult = rollItems.get(position);
            // "4" is the user's own picture post, with the title bar and follow icon hidden and
            // the item's user in the header. Unlike the novel card, work_info is read here without
            // a null check, so it must be present.
            if (dataResult.type.equals("4")) {
                ((ImageSolitaireHolder) holder).followIcon.setVisibility(View.GONE);
                int userIds = dataResult.userid;
                ((ImageSolitaireHolder) holder).titleBar.setVisibility(View.GONE);
                // The author sees page views and the edit icon; others see the recommend icon
                // chosen by isRecommend.
                if (currentUserId.equals(String.valueOf(userIds))) {
                    ((ImageSolitaireHolder) holder).pageViews.setVisibility(View.VISIBLE);
                    ((ImageSolitaireHolder) holder).pageViews.setText(dataResult.getWork_info().getPv());
                    ((ImageSolitaireHolder) holder).rightImage.setImageResource(R.mipmap.btn_edit_h);
                } else {
                    ((ImageSolitaireHolder) holder).pageViews.setVisibility(View.GONE);
                    if (dataResult.getWork_info().isRecommend()) {
                        ((ImageSolitaireHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommended_big_blue_h);

                    } else {
                        ((ImageSolitaireHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommend_big_h);
                    }

                }
                ((ImageSolitaireHolder) holder).rightImage.setOnClickListener(new RollPositionClickListener2(this, position, userIds));
                ((ImageSolitaireHolder) holder).avatar.setOnClickListener(new RollDeleteClickListener(this, userIds));
                ((ImageSolitaireHolder) holder).nickname.setOnClickListener(new RollDeleteClickListener2(this, userIds));
                // headCdn plus the item's own head picture.
                ImageOptions img = new ImageOptions.ImageOptionsBuilder().setSize(2)
                        .centerCrop()
                        .setTarget(((ImageSolitaireHolder) holder).avatar)
                        .setUrl(headCdn + dataResult.getHeadpic()).build();
                // ImageLoader2 receives the context saved in onCreateViewHolder.
                ImageLoader2.getInstance().display(context, img);
                ((ImageSolitaireHolder) holder).nickname.setText(dataResult.getNickname());
            } else if (dataResult.type.equals("8")) {
                // userId is the acting user for the title bar; userIds is the work's author, used
                // for page views, follow, header and the edit/recommend control.
                int userId = dataResult.userid;
                int userIds = dataResult.getWork_info().userid;
                ((ImageSolitaireHolder) holder).titleBar.setVisibility(View.VISIBLE);
                // is_recomment 1 shows the recommended icon and 2 the plain one; other values keep
                // the old image.
                if (currentUserId.equals(String.valueOf(userIds))) {
                    ((ImageSolitaireHolder) holder).pageViews.setVisibility(View.VISIBLE);
                    ((ImageSolitaireHolder) holder).pageViews.setText(dataResult.getWork_info().getPv());
                    ((ImageSolitaireHolder) holder).rightImage.setImageResource(R.mipmap.btn_edit_h);
                } else {
                    ((ImageSolitaireHolder) holder).pageViews.setVisibility(View.GONE);
                    if (dataResult.getWork_info().is_recomment == 1) {
                        ((ImageSolitaireHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommended_big_blue_h);
                    } else if (dataResult.getWork_info().is_recomment == 2) {
                        ((ImageSolitaireHolder) holder).rightImage
                                .setImageResource(R.mipmap.btn_recommend_big_h);
                    }
                }
                // The current user as actor reads as "me" in gray; others read as the nickname in
                // blue.
                if (currentUserId.equals(String.valueOf(userId))) {
                    ((ImageSolitaireHolder) holder).username.setText(R.string.me);
                    ((ImageSolitaireHolder) holder).username.setTextColor(Color.GRAY);
                } else {
                    ((ImageSolitaireHolder) holder).username.setText(dataResult.getNickname());
                    ((ImageSolitaireHolder) holder).username.setTextColor(Color
                            .parseColor("#0090FF"));
                }
                ((ImageSolitaireHolder) holder).username.setOnClickListener(new RollDeleteClickListener3(this, userId));
                // The author sees no follow icon; otherwise is_relation 1 hides it and 2 shows it.
                if (currentUserId.equals(String.valueOf(userIds))) {
                    ((ImageSolitaireHolder) holder).followIcon.setVisibility(View.GONE);
                } else {
                    int isRelation = rollItems.get(position).getWork_info().is_relation;
                    if (isRelation == 1) {
                        ((ImageSolitaireHolder) holder).followIcon.setVisibility(View.GONE);
                    } else if (isRelation == 2) {
                        ((ImageSolitaireHolder) holder).followIcon.setVisibility(View.VISIBLE);
                    }
                }
                ((ImageSolitaireHolder) holder).followIcon.setOnClickListener(new RollCountClickListener(this, position));
                ((ImageSolitaireHolder) holder).avatar.setOnClickListener(new RollDeleteClickListener4(this, userIds));
                ((ImageSolitaireHolder) holder).nickname.setOnClickListener(new RollDeleteClickListener6(this, userIds));
                ((ImageSolitaireHolder) holder).rightImage.setOnClickListener(new RollPositionClickListener3(this, position, userIds));
                // Avatar from the work author's head picture.
                ImageOptions img = new ImageOptions.ImageOptionsBuilder().setSize(2)
                        .centerCrop()
                        .setTarget(((ImageSolitaireHolder) holder).avatar)
                        .setUrl(
                                headCdn
                                        + dataResult.getWork_info().getHeadpic())
                        .build();
                ImageLoader2.getInstance().display(context, img);
                ((ImageSolitaireHolder) holder).nickname.setText(dataResult.getWork_info()
                        .getNickname());
            }

            // From here on, both types read work_info with no null check.
            long updateTime = rollItems.get(position).getCtime();
            ((ImageSolitaireHolder) holder).updateTime.setText(StringUtils.formatTime(updateTime));

            ((ImageSolitaireHolder) holder).typeIcon
                    .setImageResource(R.mipmap.icon_gallery_blue);
            ((ImageSolitaireHolder) holder).titleText.setText(dataResult.getWork_info().work_total_title);
            // Same round trip through a string as the novel card: 5 becomes "05".
            String index = rollItems.get(position).getWork_info().work_sork + "";
            index = formatNumber(Integer.parseInt(index));
            ((ImageSolitaireHolder) holder).orderNum.setText(index);
            String total = rollItems.get(position).getWork_info().getWork_total_count() + "";
            total = formatNumber(Integer.parseInt(total));
            ((ImageSolitaireHolder) holder).totalNum.setText(total);

            List<Tag_info> tagInfos = rollItems.get(position).getWork_info()
                    .getTag_info();
            // Tags need a non-empty list; labelLayout is cleared and a new FlowLayout is added on
            // each bind.
            if (tagInfos != null && tagInfos.size() != 0) {
                ((ImageSolitaireHolder) holder).labelsLayout.setVisibility(View.VISIBLE);
                FlowLayout flowLayout = new FlowLayout(context);
                ((ImageSolitaireHolder) holder).labelLayout.removeAllViews();
                for (int i = 0; i < tagInfos.size(); i++) {
                    TextView lable = (TextView) ViewInflater
                            .inflate(R.layout.item_subscribe_labtxt).findViewById(
                                    R.id.lableText);
                    lable.setText(tagInfos.get(i).getTag_name());
                    // The listener class differs from the novel card's, but it takes the same tag
                    // list and index.
                    lable.setOnClickListener(new RollTagClickListener(this, tagInfos, i));
                    lable.setLines(1);
                    flowLayout.addView(lable);
                }
                ((ImageSolitaireHolder) holder).labelLayout.addView(flowLayout);
            } else {
                ((ImageSolitaireHolder) holder).labelsLayout.setVisibility(View.GONE);
            }
            ((ImageSolitaireHolder) holder).explain
                    .setVisibility(StringUtils.isEmpty(dataResult.getWork_info().getWork_title()) ? View.GONE
                            : View.VISIBLE);
            ((ImageSolitaireHolder) holder).explain.setText(dataResult.getWork_info()
                    .getWork_title());
            // Like state: 1 is pink and 2 is white; other values leave the recycled image.
            int is_like = dataResult.getWork_info().is_like;
            if (is_like == 1) {
                ((ImageSolitaireHolder) holder).likeIcon.setImageResource(R.mipmap.btn_like_pink_h);
            } else if (is_like == 2) {
                ((ImageSolitaireHolder) holder).likeIcon.setImageResource(R.mipmap.btn_like_white_h);
            }
            String likeNum = String.valueOf(dataResult.getWork_info().like_count);
            ((ImageSolitaireHolder) holder).likeCount.setText(likeNum);
            String discuss = String.valueOf(dataResult.getWork_info().discuss_count);
            ((ImageSolitaireHolder) holder).discussCount.setText(discuss);
            ((ImageSolitaireHolder) holder).discussIcon.setImageResource(R.mipmap.btn_comment_h);
            ((ImageSolitaireHolder) holder).likeIcon.setOnClickListener(new RollItemClickListener2(this, position));
            ((ImageSolitaireHolder) holder).discussIcon.setOnClickListener(new RollCommentClickListener2(this, dataResult));
            ((ImageSolitaireHolder) holder).picLayout.setOnClickListener(new RollThumbClickListener(this, dataResult));
            ((ImageSolitaireHolder) holder).titleText.setOnClickListener(new RollWorkTotalClickListener2(this, dataResult));
            // 动态添加九宫格图片
            ((ImageSolitaireHolder) holder).picLayout.setUnitWidthNum(gridColumns);
            ((ImageSolitaireHolder) holder).picLayout.setUnitHeightNum(4);

            // The grid size is set just above, before layoutPicGrid places tiles on it; pic_info
            // must not be null, since layoutPicGrid reads its size first.
            List<Pic_info> picInfos = rollItems.get(position).getWork_info().getPic_info();
            layoutPicGrid(((ImageSolitaireHolder) holder).picLayout, picInfos);
        } else if (holder instanceof NovelSetHolder) {
            // Cards of view type 5. They have no author branching beyond the username, and show
            // heat, recommend and collect state, a cover from the first picture and a padded total
            // count.
            RollActionData.Result dataResult = rollItems.get(position);
            // The current user reads as "me"; no text color is set, so the layout's color applies.
            if (currentUserId.equals(String.valueOf(dataResult.userid))) {
                ((NovelSetHolder) holder).username.setText(R.string.me);
            } else {
                ((NovelSetHolder) holder).username.setText(dataResult.nickname);
            }
            ((NovelSetHolder) holder).hotCount.setText(dataResult.getWork_info().getRedu());

            // 推荐
            if (dataResult.getWork_info().is_recomment == 1) {
                ((NovelSetHolder) holder).recommendIcon.setSelected(true);
            } else if (dataResult.getWork_info().is_recomment == 2) {
                ((NovelSetHolder) holder).recommendIcon.setSelected(false);
            }
            ((NovelSetHolder) holder).typeIcon.setImageResource(R.mipmap.icon_the_corpus_white);

            ((NovelSetHolder) holder).title.setText(dataResult.getWork_info()
                    .getWork_total_title());
            ((NovelSetHolder) holder).playWay.setText(dataResult.getWork_info().getPlay_way());

            // 收藏
            int is_mark = dataResult.getWork_info().is_mark;
            String.valueOf(dataResult.getWork_info().mark_count);
            // is_mark 1 shows the yellow collecting icon and 2 the white one, while the count
            // beside it is hidden on set cards.
            if (is_mark == 1) {
                ((NovelSetHolder) holder).likeIcon
                        .setImageResource(R.mipmap.btn_collecting_yellow_h);
            } else if (is_mark == 2) {
                ((NovelSetHolder) holder).likeIcon
                        .setImageResource(R.mipmap.btn_collecting_white_h);
            }
            ((NovelSetHolder) holder).likeCount.setVisibility(View.GONE);
            ((NovelSetHolder) holder).discussIcon.setImageResource(R.mipmap.btn_comment_h);
            // 评论
            ((NovelSetHolder) holder).discussCount.setText(String
                    .valueOf(dataResult.getWork_info().discuss_count));
            // 专辑篇数
            String total = dataResult.getWork_info().getWork_total_count() + "";
            // Only a total is shown on set cards, with no order number: 8 shows as "08".
            total = formatNumber(Integer.parseInt(total));
            ((NovelSetHolder) holder).totalNum.setText(total);

            ((NovelSetHolder) holder).playWay
                    .setVisibility(StringUtils.isEmpty(dataResult.getWork_info().getPlay_way()) ? View.GONE
                            : View.VISIBLE);
            ((NovelSetHolder) holder).playWay.setText(dataResult.getWork_info().getPlay_way());

            // The cover loads only when pic_info has at least one picture; otherwise coverImage is
            // not touched in this bind.
            if (rollItems.get(position).getWork_info().getPic_info() != null
                    && rollItems.get(position).getWork_info().getPic_info().size() != 0) {

                // The first picture's thumb is joined to the picCdn prefix captured at
                // construction.
                String thumb = dataResult.getWork_info().getPic_info().get(0).thumb;
                // 专辑封面图片
                ImageOptions cover = new ImageOptions.ImageOptionsBuilder().setType(0).setSize(0)
                        .centerCrop().setTarget(((NovelSetHolder) holder).coverImage)
                        .setUrl(picCdn + thumb).build();
                ImageLoader2.getInstance().display(context, cover);
            }

            // Only a null list hides the tag row; an empty list still shows it, holding an empty
            // FlowLayout.
            List<Tag_info> tagInfos = dataResult.getWork_info().getTag_info();
            if (tagInfos != null) {
                // A new FlowLayout is built on each bind after labelLayout is cleared, so tags do
                // not pile up on a recycled card.
                FlowLayout flowLayout = new FlowLayout(context);
                ((NovelSetHolder) holder).labelLayout.removeAllViews();
                ((NovelSetHolder) holder).labelsLayout.setVisibility(View.VISIBLE);
                // 显示标签
                for (int i = 0; i < tagInfos.size(); i++) {
                    // One inflation of item_subscribe_labtxt per tag, as on the other cards.
                    TextView lable = (TextView) ViewInflater
                            .inflate(R.layout.item_subscribe_labtxt).findViewById(
                                    R.id.lableText);
                    lable.setText(tagInfos.get(i).getTag_name());
                    // The listener gets the tag list and the index.
                    lable.setOnClickListener(new RollTagClickListener2(this, tagInfos, i));
                    lable.setLines(1);
                    flowLayout.addView(lable);
                }

                ((NovelSetHolder) holder).labelLayout.addView(flowLayout);
            } else {
                ((NovelSetHolder) holder).labelsLayout.setVisibility(View.GONE);
            }
            ((NovelSetHolder) holder).username.setOnClickListener(new RollUserClickListener(this, dataResult));
            // 推荐
            ((NovelSetHolder) holder).recommendIcon.setOnClickListener(new RollItemClickListener3(this, position));
            // 收藏
            ((NovelSetHolder) holder).likeIcon.setOnClickListener(new RollItemClickListener4(this, position));
            // 评论
            ((NovelSetHolder) holder).discussIcon.setOnClickListener(new RollLikeClickListener(this, dataResult));
            ((NovelSetHolder) holder).itemView.setOnClickListener(new RollIdClickListener(this, position));
        } else if (holder instanceof ImageSetHolder) {
            // Cards of view type 6. They work like the novel-set card but show a picture grid
            // instead of a single cover. An empty nickname, heat or title is shown as "", "0" and
            // "" respectively.
            RollActionData.Result dataResult = rollItems.get(position);
            String userIds = String.valueOf(dataResult.userid);
            // True when the item's userid, as a string, equals the current user id.
            boolean flage = currentUserId.equals(userIds);
            // An empty or missing nickname becomes "".
            String name = StringUtils.isEmpty(dataResult.getNickname()) ? "" : dataResult.getNickname();
            if (flage) {
                ((ImageSetHolder) holder).username.setText(R.string.me);
            } else {
                ((ImageSetHolder) holder).username.setText(name);
            }
            // An empty heat value shows as "0".
            String likeCount = StringUtils
                    .isEmpty(rollItems.get(position).getWork_info().getRedu()) ? "0" : rollItems.get(
                    position).getWork_info().getRedu();
            ((ImageSetHolder) holder).hotCount.setText(likeCount);
            // 推荐
            if (dataResult.getWork_info().is_recomment == 1) {
                ((ImageSetHolder) holder).recommendIcon.setSelected(true);
            } else if (dataResult.getWork_info().is_recomment == 2) {
                ((ImageSetHolder) holder).recommendIcon.setSelected(false);
            }

            // 收藏
            int is_mark = dataResult.getWork_info().is_mark;
            String.valueOf(dataResult.getWork_info().mark_count);
            ((ImageSetHolder) holder).likeCount.setVisibility(View.GONE);
            // Collect state: 1 is yellow and 2 is white; other values leave the recycled icon.
            if (is_mark == 1) {
                ((ImageSetHolder) holder).likeIcon
                        .setImageResource(R.mipmap.btn_collecting_yellow_h);
            } else if (is_mark == 2) {
                ((ImageSetHolder) holder).likeIcon
                        .setImageResource(R.mipmap.btn_collecting_white_h);
            }
            ((ImageSetHolder) holder).discussIcon.setImageResource(R.mipmap.btn_comment_h);
            // 评论
            ((ImageSetHolder) holder).discussCount.setText(String
                    .valueOf(dataResult.getWork_info().discuss_count));
            ((ImageSetHolder) holder).typeIcon.setImageResource(R.mipmap.icon_gallery_white);
            // An empty collection title shows as "".
            String title = StringUtils.isEmpty(rollItems.get(position).getWork_info()
                    .getWork_total_title()) ? "" : rollItems.get(position).getWork_info()
                    .getWork_total_title();
            ((ImageSetHolder) holder).title.setText(title);

            ((ImageSetHolder) holder).playWay
                    .setVisibility(StringUtils.isEmpty(dataResult.getWork_info().getPlay_way()) ? View.GONE
                            : View.VISIBLE);
            ((ImageSetHolder) holder).playWay.setText(dataResult.getWork_info().getPlay_way());
            // Padded like the other totals: 4 shows as "04".
            String total = dataResult.work_info.getWork_total_count() + "";
            total = formatNumber(Integer.parseInt(total));
            ((ImageSetHolder) holder).totalNum.setText(total);

            List<Tag_info> tagInfos = rollItems.get(position).getWork_info().getTag_info();
            // As on the novel-set card, only null hides the tag row.
            if (tagInfos != null) {
                // A new FlowLayout per bind, added after labelLayout is cleared.
                FlowLayout flowLayout = new FlowLayout(context);
                ((ImageSetHolder) holder).labelsLayout.setVisibility(View.VISIBLE);
                ((ImageSetHolder) holder).labelLayout.removeAllViews();
                // 显示标签
                for (int i = 0; i < tagInfos.size(); i++) {
                    TextView lable = (TextView) ViewInflater
                            .inflate(R.layout.item_subscribe_labtxt).findViewById(
                                    R.id.lableText);
                    lable.setText(tagInfos.get(i).getTag_name());
                    // The listener gets the tag list and the index.
                    lable.setOnClickListener(new RollTagClickListener3(this, tagInfos, i));
                    lable.setLines(1);
                    flowLayout.addView(lable);
                }

                ((ImageSetHolder) holder).labelLayout.addView(flowLayout);
            } else {
                ((ImageSetHolder) holder).labelsLayout.setVisibility(View.GONE);
            }
            // 动态添加九宫格图片
            ((ImageSetHolder) holder).picLayout.setUnitWidthNum(gridColumns);
            ((ImageSetHolder) holder).picLayout.setUnitHeightNum(4);

            // Placed on the 6 by 4 grid set just above; pic_info must not be null.
            List<Pic_info> picInfos = rollItems.get(position).getWork_info().getPic_info();
            layoutPicGrid(((ImageSetHolder) holder).picLayout, picInfos);
            ((ImageSetHolder) holder).username.setOnClickListener(new RollUserClickListener2(this, dataResult));
            // 推荐
            ((ImageSetHolder) holder).recommendIcon.setOnClickListener(new RollItemClickListener5(this, position));
            // 收藏
            ((ImageSetHolder) holder).likeIcon.setOnClickListener(new RollItemClickListener6(this, position));
            // 评论
            ((ImageSetHolder) holder).discussIcon.setOnClickListener(new RollLikeClickListener2(this, dataResult));
            ((ImageSetHolder) holder).itemView.setOnClickListener(new RollWorkTotalClickListener3(this, position));
        } else if (holder instanceof HotUserListHolder) {

            // Each bind starts with a new empty list and a new adapter, so a recycled row loses
            // its previous users at once.
            List<FoundHotUserData> users = new ArrayList<FoundHotUserData>();
            // The same list instance is handed to the adapter, to the callback in loadHotUsers and
            // to the title click listener.
            final HotUserAdapter adapter = new HotUserAdapter(users);
            ((HotUserListHolder) holder).hotUserList.setAdapter(adapter);
            // Starts the request during bind; the row is already on screen with an empty list when
            // the call returns.
            loadHotUsers(((HotUserListHolder) holder).hotUserList, users, adapter);
            ((HotUserListHolder) holder).rollTitle.setOnClickListener(new RollItemBindClickListener(this, holder, users, adapter));
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).userContainer.setVisibility(View.GONE);
            // Hides the ll_user container of item_hot_user, so the row shows no user content, then
            // skips the rest of the method.
            return;
        }
        if (holder instanceof HotUserListHolder) {

        } else {

        }

    }

    /**
     * Builds one tile per picture for up to six pictures and hands the tiles to the layout in a
     * single setList call. Each tile's area adds up with the others to the 24 cells of a 6 by 4
     * grid.
     */
    private void layoutPicGrid(FreeSizeDraggablelayout layout, List<Pic_info> picInfos) {
        ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
        // picInfos must not be null, because its size is read before anything else.
        int picInfo = picInfos.size();
        // An empty list sets an empty item list and returns, so the layout drops its old items.
        if (picInfo == 0) {
            // An empty list still calls setList, so the layout drops any tiles left from an
            // earlier binding.
            layout.setList(imageItems);
            return;
        }
        // One picture fills the grid: start (0,0), 6 wide, 4 high, 24 cells.
        if (picInfo == 1) {
            Point point = new Point(0, 0);
            ImageItem item = new ImageItem(point, 6, 4, buildGridImage(picInfos, 0));
            imageItems.add(item);
        } else if (picInfo == 2) {
            Point point = new Point(0, 0);
            ImageItem item = new ImageItem(point, 3, 4, buildGridImage(picInfos, 0));
            imageItems.add(item);
            Point point1 = new Point(3, 0);
            ImageItem item1 = new ImageItem(point1, 3, 4, buildGridImage(picInfos, 1));
            imageItems.add(item1);
        } else if (picInfo == 3) {
            Point point = new Point(0, 0);
            ImageItem item = new ImageItem(point, 3, 4, buildGridImage(picInfos, 0));
            imageItems.add(item);
            Point point1 = new Point(3, 0);
            ImageItem item1 = new ImageItem(point1, 3, 2, buildGridImage(picInfos, 1));
            imageItems.add(item1);
            Point point2 = new Point(3, 2);
            ImageItem item2 = new ImageItem(point2, 3, 2, buildGridImage(picInfos, 2));
            imageItems.add(item2);
        } else if (picInfo == 4) {
            Point point = new Point(0, 0);
            ImageItem item = new ImageItem(point, 3, 2, buildGridImage(picInfos, 0));
            imageItems.add(item);
            Point point1 = new Point(3, 0);
            ImageItem item1 = new ImageItem(point1, 3, 2, buildGridImage(picInfos, 1));
            imageItems.add(item1);
            Point point2 = new Point(0, 2);
            ImageItem item2 = new ImageItem(point2, 3, 2, buildGridImage(picInfos, 2));
            imageItems.add(item2);
            Point point3 = new Point(3, 2);
            ImageItem item3 = new ImageItem(point3, 3, 2, buildGridImage(picInfos, 3));
            imageItems.add(item3);
        } else if (picInfo == 5) {
            Point point0 = new Point(0, 0);
            ImageItem item0 = new ImageItem(point0, 2, 2, buildGridImage(picInfos, 0));
            imageItems.add(item0);
            Point point1 = new Point(2, 0);
            ImageItem item1 = new ImageItem(point1, 2, 2, buildGridImage(picInfos, 1));
            imageItems.add(item1);
            Point point2 = new Point(4, 0);
            ImageItem item2 = new ImageItem(point2, 2, 2, buildGridImage(picInfos, 2));
            imageItems.add(item2);
            Point point3 = new Point(0, 2);
            ImageItem item3 = new ImageItem(point3, 3, 2, buildGridImage(picInfos, 3));
            imageItems.add(item3);
            Point point4 = new Point(3, 2);
            ImageItem item4 = new ImageItem(point4, 3, 2, buildGridImage(picInfos, 4));
            imageItems.add(item4);
        } else if (picInfo == 6) {
            Point point0 = new Point(0, 0);
            ImageItem item0 = new ImageItem(point0, 2, 2, buildGridImage(picInfos, 0));
            imageItems.add(item0);
            Point point1 = new Point(2, 0);
            ImageItem item1 = new ImageItem(point1, 2, 2, buildGridImage(picInfos, 1));
            imageItems.add(item1);
            Point point2 = new Point(4, 0);
            ImageItem item2 = new ImageItem(point2, 2, 2, buildGridImage(picInfos, 2));
            imageItems.add(item2);
            Point point3 = new Point(0, 2);
            ImageItem item3 = new ImageItem(point3, 2, 2, buildGridImage(picInfos, 3));
            imageItems.add(item3);
            Point point4 = new Point(2, 2);
            ImageItem item4 = new ImageItem(point4, 2, 2, buildGridImage(picInfos, 4));
            imageItems.add(item4);
            Point point5 = new Point(4, 2);
            ImageItem item5 = new ImageItem(point5, 2, 2, buildGridImage(picInfos, 5));
            imageItems.add(item5);
        } else if (picInfo > 6) {
            Point point0 = new Point(0, 0);
            ImageItem item0 = new ImageItem(point0, 2, 2, buildGridImage(picInfos, 0));
            imageItems.add(item0);
            Point point1 = new Point(2, 0);
            ImageItem item1 = new ImageItem(point1, 2, 2, buildGridImage(picInfos, 1));
            imageItems.add(item1);
            Point point2 = new Point(4, 0);
            ImageItem item2 = new ImageItem(point2, 2, 2, buildGridImage(picInfos, 2));
            imageItems.add(item2);
            Point point3 = new Point(0, 2);
            ImageItem item3 = new ImageItem(point3, 2, 2, buildGridImage(picInfos, 3));
            imageItems.add(item3);
            Point point4 = new Point(2, 2);
            ImageItem item4 = new ImageItem(point4, 2, 2, buildGridImage(picInfos, 4));
            imageItems.add(item4);
            Point point5 = new Point(4, 2);
            ImageItem item5 = new ImageItem(point5, 2, 2, buildGridImage(picInfos, 5));
            imageItems.add(item5);
        }
        // Replaces the layout's tiles with the list built above.
        layout.setList(imageItems);

    }

    /**
     * Creates a new ImageView for each tile and starts loading the thumb at index, which must be
     * below the list size. The picture prefix is read from ApiConfig at each call rather than from
     * picCdn. The view returned is the target held by the built options.
     */
    private ImageView buildGridImage(List<Pic_info> picInfos, int index) {
        ImageView view = new ImageView(context);
        ImageOptions im = new ImageOptions.ImageOptionsBuilder().setSize(0).centerCrop()
                .setTarget(view).setUrl(ApiConfig.picCdn.getPic_cdn() + picInfos.get(index).getThumb())
                .build();
        ImageLoader2.getInstance().display(context, im);
        return im.getTarget();
    }

    // 格式化数字
    public String formatNumber(int number) {
        // Pads a single digit with a leading zero: 0 gives "00", 7 gives "07", and 10 or more is
        // left unpadded, so 10 gives "10".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Adapter for the ListView in the hot-user row. Each row's helper is a HotUserHolder whose
     * clicks go to a FollowRelationSelectListener, and followUser posts a follow request for one
     * user.
     */
    class HotUserAdapter extends DataAdapter<FoundHotUserData> {

        /**
         * Explicit reference to the enclosing adapter.
         */
        final RollAdapter2 outer = RollAdapter2.this;
        /**
         * Holds only the most recent helper, because each createItemHelper call overwrites it.
         */
        private HotUserHolder hotUserFragment;
        MessageToast toast;//关注用户的提示

        /**
         * Takes a raw List, stored both through super and in data. It is built in
         * onBindViewHolder, after onCreateViewHolder has set context, so the toast is created with
         * a non-null context.
         */
        public HotUserAdapter(List list) {
            super(list);
            data = list;
            toast = new MessageToast(RollAdapter2.this.context);
            toast.setMessage(R.string.foloow_success);
        }

        @Override
        public ViewHolder createItemHelper() {
            // Creates a new HotUserHolder on every call, tied to the host fragment given to the
            // outer adapter.
            hotUserFragment = new HotUserHolder(RollAdapter2.this.host);
            hotUserFragment.setOnHotUserClickListener(new FollowRelationSelectListener(this));
            return hotUserFragment;
        }

        void followUser(FoundHotUserData hotUserData) {
            // Posts the current user id, pageIndex and the target user's id to the user-operate
            // endpoint; FollowCancelCallback receives this adapter and the chosen user.
            HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", RollAdapter2.this.currentUserId)
                    .addParam(AppConstants.PAGE_INDEX, pageIndex + "")
                    .addParam(AppConstants.TARGET_USER_ID, hotUserData.userid + "").build()
                    .execute(new FollowCancelCallback(this, hotUserData));
        }

        /**
         * Starts at 0 and is sent as its decimal string with each follow request.
         */
        int pageIndex = 0;

    }

    /**
     * Builds a new Gson on each call; malformed JSON makes fromJson throw JsonSyntaxException.
     */
    public BaseBean parseBaseBean(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, BaseBean.class);

    }

    /**
     * View references for cards of view type 3, looked up once when the holder is created; each
     * cast throws ClassCastException if a layout id points at a view of another class.
     */
    public class NovelSingleHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the inherited ViewHolder.itemView: through this class it means the
         * nov_single_itemView layout rather than the root view, so the click set on it in bind
         * goes to that inner layout.
         */
        public LinearLayout itemView;
        public TextView updateTime;
        public TextView username;
        public ImageView typeIcon;
        public ImageView followIcon;
        public TextView orderNum;
        public TextView totalNum;
        public TextView titleText;
        public TextView title;
        public TextView content;
        public TextView recommendLabel;
        public ImageView likeIcon;
        public TextView likeCount;
        public ImageView discussIcon;
        public TextView discussCount;
        public LinearLayout labelLayout;
        public LinearLayout labelsLayout;
        public RelativeLayout titleBar;
        public ImageView avatar;
        public TextView nickname;
        public ImageView rightImage;
        public TextView pageViews;

        /**
         * All lookups run against the inflated item_roll_nov_single view; a missing id leaves its
         * field null.
         */
        public NovelSingleHolder(View itemViews) {
            super(itemViews);
            itemView = (LinearLayout) itemViews.findViewById(R.id.nov_single_itemView);
            titleBar = (RelativeLayout) itemViews.findViewById(R.id.recommend_title);
            username = (TextView) itemViews.findViewById(R.id.recommend_username);
            recommendLabel = (TextView) itemViews.findViewById(R.id.recommend);
            avatar = (ImageView) itemViews.findViewById(R.id.iv_header);
            nickname = (TextView) itemViews.findViewById(R.id.usernName);
            rightImage = (ImageView) itemViews.findViewById(R.id.roll_imgRight);
            followIcon = (ImageView) itemViews.findViewById(R.id.roll_iv_foloow);
            updateTime = (TextView) itemViews.findViewById(R.id.update_time);
            orderNum = (TextView) itemViews.findViewById(R.id.orderNum);
            totalNum = (TextView) itemViews.findViewById(R.id.totalNumber);

            labelLayout = (LinearLayout) itemViews.findViewById(R.id.rl_action_lable);

            typeIcon = (ImageView) itemViews.findViewById(R.id.img_txtType);
            titleText = (TextView) itemViews.findViewById(R.id.tv_title);
            title = (TextView) itemViews.findViewById(R.id.novTitle);
            content = (TextView) itemViews.findViewById(R.id.novContent);

            likeIcon = (ImageView) itemViews.findViewById(R.id.iv_like);
            likeCount = (TextView) itemViews.findViewById(R.id.likeNum);
            discussIcon = (ImageView) itemViews.findViewById(R.id.iv_discuss);
            discussCount = (TextView) itemViews.findViewById(R.id.discuss_num);
            labelsLayout = (LinearLayout) itemViews.findViewById(R.id.ll_lables);
            pageViews = (TextView) itemViews.findViewById(R.id.page_view_num);

        }

    }

    /**
     * View references for cards of view type 4, including the picture grid that layoutPicGrid
     * fills.
     */
    public class ImageSolitaireHolder extends RecyclerView.ViewHolder {

        public LinearLayout labelLayout;
        public TextView username;
        public TextView recommendLabel;
        public ImageView followIcon;
        public TextView titleText;
        public FreeSizeDraggablelayout picLayout;
        public ImageView likeIcon;
        public TextView likeCount;
        public ImageView discussIcon;
        public TextView discussCount;
        public TextView explain;
        public LinearLayout labelsLayout;
        public RelativeLayout titleBar;
        public ImageView avatar;
        public TextView nickname;
        public ImageView rightImage;
        public ImageView typeIcon;
        public TextView updateTime;
        public TextView orderNum;
        public TextView totalNum;
        public TextView pageViews;

        /**
         * All lookups run against the inflated item_roll_img_solitaire view.
         */
        public ImageSolitaireHolder(View itemView) {
            super(itemView);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.rl_action_lable);
            labelsLayout = (LinearLayout) itemView.findViewById(R.id.ll_lables);
            username = (TextView) itemView.findViewById(R.id.recommend_username);
            recommendLabel = (TextView) itemView.findViewById(R.id.recommend);
            followIcon = (ImageView) itemView.findViewById(R.id.roll_iv_foloow);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeCount = (TextView) itemView.findViewById(R.id.likeNum);
            discussIcon = (ImageView) itemView.findViewById(R.id.iv_discuss);
            discussCount = (TextView) itemView.findViewById(R.id.discuss_num);
            titleBar = (RelativeLayout) itemView.findViewById(R.id.recommend_title);
            avatar = (ImageView) itemView.findViewById(R.id.iv_header);
            nickname = (TextView) itemView.findViewById(R.id.usernName);
            rightImage = (ImageView) itemView.findViewById(R.id.roll_imgRight);
            typeIcon = (ImageView) itemView.findViewById(R.id.img_txtType);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            orderNum = (TextView) itemView.findViewById(R.id.orderNum);
            totalNum = (TextView) itemView.findViewById(R.id.totalNumber);

            explain = (TextView) itemView.findViewById(R.id.roll_explin);
            picLayout = (FreeSizeDraggablelayout) itemView.findViewById(R.id.fsd_layout);
            pageViews = (TextView) itemView.findViewById(R.id.page_view_num);
        }

    }

    /**
     * View references for cards of view type 5, including the cover image loaded from the first
     * picture.
     */
    public class NovelSetHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the inherited itemView the same way as in NovelSingleHolder; here it is the
         * nov_set_itemView layout.
         */
        public FrameLayout itemView;
        public LinearLayout labelLayout;
        public TextView username;
        public TextView recommendLabel;
        public TextView hotLabel;
        public ImageView recommendIcon;
        public ImageView coverImage;
        public TextView totalNum;
        public ImageView typeIcon;
        public TextView title;
        public TextView playWay;

        public ImageView likeIcon;
        public TextView likeCount;
        public ImageView discussIcon;
        public TextView discussCount;
        public LinearLayout labelsLayout;
        public RelativeLayout titleBar;
        public TextView hotCount;

        /**
         * All lookups run against the inflated item_roll_nov_solitaire_set view.
         */
        public NovelSetHolder(View mItemView) {
            super(mItemView);
            itemView = (FrameLayout) mItemView.findViewById(R.id.nov_set_itemView);
            titleBar = (RelativeLayout) mItemView.findViewById(R.id.recommend_title);
            username = (TextView) mItemView.findViewById(R.id.recommend_username);
            recommendLabel = (TextView) mItemView.findViewById(R.id.recommend);
            hotLabel = (TextView) mItemView.findViewById(R.id.hot);
            hotCount = (TextView) mItemView.findViewById(R.id.hot_num);
            recommendIcon = (ImageView) mItemView.findViewById(R.id.iv_recommend);
            coverImage = (ImageView) mItemView.findViewById(R.id.iv_cover);
            totalNum = (TextView) mItemView.findViewById(R.id.total_num);
            typeIcon = (ImageView) mItemView.findViewById(R.id.img_text_type);
            title = (TextView) mItemView.findViewById(R.id.novTit);
            playWay = (TextView) mItemView.findViewById(R.id.roll_playWay);
            labelLayout = (LinearLayout) mItemView.findViewById(R.id.rl_action_lable);

            likeIcon = (ImageView) mItemView.findViewById(R.id.iv_like);
            likeCount = (TextView) mItemView.findViewById(R.id.likeNum);
            discussIcon = (ImageView) mItemView.findViewById(R.id.iv_discuss);
            discussCount = (TextView) mItemView.findViewById(R.id.discuss_num);
            labelsLayout = (LinearLayout) mItemView.findViewById(R.id.ll_lables);
        }
    }

    /**
     * View references for cards of view type 6, including the picture grid.
     */
    public class ImageSetHolder extends RecyclerView.ViewHolder {
        /**
         * Also hides the inherited itemView; here it is the img_set_itemview layout, which
         * receives the card click.
         */
        public FrameLayout itemView;
        public LinearLayout labelLayout;
        public TextView username;
        public TextView recommendLabel;
        public TextView hotLabel;
        public ImageView recommendIcon;
        public TextView hotCount;
        public FreeSizeDraggablelayout picLayout;
        public ImageView typeIcon;
        public TextView title;
        public TextView playWay;
        public TextView totalNum;
        public ImageView likeIcon;
        public TextView likeCount;
        public ImageView discussIcon;
        public TextView discussCount;
        public LinearLayout labelsLayout;
        public RelativeLayout titleBar;

        /**
         * All lookups run against the inflated item_roll_img_solitaire_set view.
         */
        public ImageSetHolder(View mItemView) {
            super(mItemView);
            itemView = (FrameLayout) mItemView.findViewById(R.id.img_set_itemview);
            titleBar = (RelativeLayout) mItemView.findViewById(R.id.recommend_title);
            username = (TextView) mItemView.findViewById(R.id.recommend_username);
            recommendLabel = (TextView) mItemView.findViewById(R.id.recommend);
            hotLabel = (TextView) mItemView.findViewById(R.id.hot);
            hotCount = (TextView) mItemView.findViewById(R.id.hot_num);
            recommendIcon = (ImageView) mItemView.findViewById(R.id.iv_recommend);
            picLayout = (FreeSizeDraggablelayout) mItemView.findViewById(R.id.fsd_layout);
            totalNum = (TextView) mItemView.findViewById(R.id.total_num);
            typeIcon = (ImageView) mItemView.findViewById(R.id.img_text_type);
            title = (TextView) mItemView.findViewById(R.id.novTit);
            playWay = (TextView) mItemView.findViewById(R.id.roll_playWay);
            labelLayout = (LinearLayout) mItemView.findViewById(R.id.rl_action_lable);

            likeIcon = (ImageView) mItemView.findViewById(R.id.iv_like);
            likeCount = (TextView) mItemView.findViewById(R.id.likeNum);
            discussIcon = (ImageView) mItemView.findViewById(R.id.iv_discuss);
            discussCount = (TextView) mItemView.findViewById(R.id.discuss_num);
            labelsLayout = (LinearLayout) mItemView.findViewById(R.id.ll_labels);
        }
    }

    /**
     * Holds the hot-user ListView and the title view whose click listener gets the shared list and
     * adapter.
     */
    public class HotUserListHolder extends RecyclerView.ViewHolder {
        public ListView hotUserList;
        public TextView rollTitle;

        public HotUserListHolder(View itemView) {
            super(itemView);
            hotUserList = (ListView) itemView.findViewById(R.id.lv_hot_user);
            rollTitle = (TextView) itemView.findViewById(R.id.roll_one_roll);
        }

    }

    /**
     * Placeholder holder for unknown types and for the hot-user row when mode is 1.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        public LinearLayout userContainer;

        public EmptyHolder(View emptyView) {
            super(emptyView);
            // ll_user is looked up inside item_hot_user, the view inflated without a parent in
            // onCreateViewHolder.
            userContainer = (LinearLayout) emptyView.findViewById(R.id.ll_user);
        }
    }

    /**
     * Sends a GET to HOT_USER_WORK_URL with the current user id; HotUserListCallback receives this
     * adapter, the shared list and its adapter.
     */
    void loadHotUsers(ListView lstHotUserData, final List<FoundHotUserData> users,
            final HotUserAdapter hotUserAdapter) {
        HttpClient.get().url(ApiConfig.HOT_USER_WORK_URL).addParam("userid", currentUserId).build()
                .execute(new HotUserListCallback(this, users, hotUserAdapter));
    }

    /**
     * Parses through ResponseParser with the type from HotUserListTypeToken and casts to a raw
     * List, so element types are not checked at this point.
     */
    public List<FoundHotUserData> parseHotUsers(String json) {
        return (List) ResponseParser.parseBean(json, new HotUserListTypeToken(this)
                .getType());
    }

    /**
     * Callbacks for card actions, installed through setListener.
     */
    public interface RollActionListener {
        void onLikeClick(int position);

        void onDiscussClick(int position);

        void onRecommendClick(int position);

        void onCollectClick(int position, int checkresultCode);

        void onMoreClick(int position);

        void onPicClick(int position);

        void onTagClick(String tagId);

        void onUserClick(int position, int checkresultCode);

        void onWorkClick(int position, int checkresultCode, int totalId, String string);

        void onFollowClick(int position, int checkresultCode);

        void onCommentClick(int position);
    }
}
