/*
 * Shows notification rows of two kinds, a follow notice and a work recommendation, chosen through
 * getItemViewType from each result's type string. createNotifyHolder inflates a layout for each
 * view type, and bindNotifyHolder fills it. Types other than "1" and "2" map to view type 0, a
 * bare empty view that binding leaves alone. Avatar and name taps open the other user's home page
 * through profileListener, while follow and work taps go to the RemindNotifyCallback given to
 * setListener. Each listener class keeps only the adapter and a position, and reads results when
 * the click happens.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RemindNotifyInfo;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;
import cn.qualelor.gungun.util.StringUtils;

import java.util.List;

public class RemindNotifyAdapter extends RecyclerView.Adapter<RemindNotifyAdapter.RemindNotifyViewHolder> {
    private Context context;
    /**
     * Held by reference and not copied, and package-private so that the listener classes can index
     * into it at click time.
     */
    List<RemindNotifyInfo.Result> results;

    /**
     * Null until setListener is called, and follow and work taps are dropped while it is null.
     */
    RemindNotifyCallback listener;

    /**
     * Used without a null check by the avatar and name listeners, so it must be non-null whenever
     * a row can be tapped.
     */
    BaseFragment profileListener;

    public RemindNotifyAdapter(List<RemindNotifyInfo.Result> results, BaseFragment profileListener) {
        this.results = results;
        this.profileListener = profileListener;
    }

    /**
     * Stores the parent's context, which binding uses for image loading, so a holder must be
     * created before any bind. View types 1 and 2 get their layouts; any other value gets an empty
     * view that binding leaves untouched.
     */
    public RemindNotifyViewHolder createNotifyHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        RemindNotifyViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_remind_notify_followme, viewGroup, false);
            holder = new RemindNotifyViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_remind_request, viewGroup, false);
            holder = new RemindNotifyViewHolder(view);
        } else {
            holder = new RemindNotifyViewHolder(new View(context));
        }
        return holder;
    }

    /**
     * Derives the type again from the result instead of reading it from the holder. This matches
     * the holder's layout only if the entry at this position has not changed since the holder was
     * created.
     */
    public void bindNotifyHolder(RemindNotifyViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            ImageOptions avatarOptions = new ImageOptions.ImageOptionsBuilder()
                    .setTarget(holder.avatar)
                    .setSize(2)
                    .centerCrop()
                    .setUrl(ApiConfig.picCdn.getHead_cdn() + results.get(position).head)
                    .build();
            ImageLoader2.getInstance().display(context, avatarOptions);
            holder.avatar.setOnClickListener(new RemindHeadClickListener(this, position));
            holder.nameText.setOnClickListener(new RemindNameClickListener(this, position));
            holder.nameText.setText(results.get(position).nickname);
            holder.nameText.setTextColor(Color.parseColor("#0090fd"));
            holder.middleText.setVisibility(View.VISIBLE);
            holder.middleText.setText(" 关注了你");

            holder.middleText.setTextColor(Color.BLACK);

            long ctime = results.get(position).ctime;
            holder.timeText.setText(StringUtils.formatTime(ctime));
            int relation = results.get(position).relation;
            // Relations 1 and 2 show a selected follow state, and 3 shows an unselected one. Any
            // other value leaves the text and selected state from a recycled row.
            if (relation == 1) {
                holder.followText.setText(R.string.follow_over);
                holder.followText.setSelected(true);
            } else if (relation == 2) {
                holder.followText.setText(R.string.one_another_follow);
                holder.followText.setSelected(true);
            } else if (relation == 3) {
                holder.followText.setText(R.string.none_follow);
                holder.followText.setSelected(false);
            }
            holder.followText.setOnClickListener(new RemindFollowClickListener(this, position));
        } else if (getItemViewType(position) == 2) {
            // This layout is also used by MeRequestAdapter. Here the time goes to beloow_cTime,
            // and time_show_right is hidden, which is the opposite of where MeRequestAdapter
            // writes the time.
            holder.belowText.setVisibility(View.GONE);
            holder.timeRightText.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            ImageOptions avatarOptions = new ImageOptions.ImageOptionsBuilder()
                    .setTarget(holder.avatar)
                    .setSize(2)
                    .centerCrop()
                    .setUrl(ApiConfig.picCdn.getHead_cdn() + results.get(position).head)
                    .build();
            ImageLoader2.getInstance().display(context, avatarOptions);
            holder.avatar.setOnClickListener(new RecommendHeadClickListener(this, position));
            holder.nameText.setText(results.get(position).nickname);
            holder.nameText.setTextColor(Color.parseColor("#0090fd"));
            holder.nameText.setOnClickListener(new RecommendNameClickListener(this, position));
            holder.middleText.setVisibility(View.VISIBLE);
            holder.middleText.setText(" 推荐了你的");
            holder.middleText.setTextColor(Color.BLACK);
            // Only the first work_info entry is read. A work_type of "1" selects one label and any
            // other value selects the other. With no work info, rightText is left as it was.
            if (results.get(position).work_info != null && results.get(position).work_info.size() != 0) {
                if (results.get(position).work_info.get(0).work_type.equals("1")) {
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightText.setText(R.string.work_nov);
                } else {
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightText.setText(R.string.inbetweening);
                }
            }
            long ctime = results.get(position).ctime;
            holder.timeText.setText(StringUtils.formatTime(ctime));
            // A null list and an empty list both count as no work, and in that case title, content
            // and picture all become empty.
            boolean hasWork = results.get(position).work_info != null && results.get(position).work_info.size() != 0;
            String workTitle;
            // TextUtils.isEmpty treats a null title the same as an empty one, so a missing title
            // hides the title view.
            if (!hasWork || TextUtils.isEmpty(results.get(position).work_info.get(0).work_title)) {
                workTitle = "";
            } else {
                workTitle = results.get(position).work_info.get(0).work_title;
            }
            String workContent;
            if (!hasWork || TextUtils.isEmpty(results.get(position).work_info.get(0).work_content)) {
                workContent = "";
            } else {
                workContent = results.get(position).work_info.get(0).work_content;
            }
            // Both branches set visibility and line count, so a recycled row never keeps the other
            // branch's values. Content gets 3 lines without a title and 2 with one.
            if (workTitle.equals("")) {
                holder.workTitle.setVisibility(View.GONE);
                holder.workContent.setLines(3);
            } else {
                holder.workTitle.setVisibility(View.VISIBLE);
                holder.workContent.setLines(2);
            }

            holder.workTitle.setText(workTitle);
            holder.workContent.setText(workContent);
            // work_pic is used without a null check, so any work entry must carry a non-null
            // picture path.
            String pic = hasWork ? results.get(position).work_info.get(0).work_pic : "";
            if (!pic.equals("")) {
                holder.remindImage.setVisibility(View.VISIBLE);
                ImageOptions picOptions = new ImageOptions.ImageOptionsBuilder()
                        .setTarget(holder.remindImage)
                        .setType(2)
                        .centerCrop()
                        .setUrl(ApiConfig.picCdn.getPic_cdn() + pic)
                        .build();
                ImageLoader2.getInstance().display(context, picOptions);
                // With a picture, a row tap reports type 2 along with this picture path.
                holder.itemView.setOnClickListener(new RemindWorkPicClickListener(this, position, pic));
            } else {
                holder.remindImage.setVisibility(View.GONE);
                // Without a picture, a row tap reports type 1 when there is work. With no work the
                // row click is cleared, so a recycled listener cannot fire.
                holder.itemView.setOnClickListener(hasWork ? new RemindWorkClickListener(this, position) : null);
            }
            // Cleared on every bind, so explanation text from a recycled row never shows.
            holder.explainText.setText("");
        }
    }

    @Override
    public RemindNotifyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createNotifyHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RemindNotifyViewHolder holder, int i) {
        bindNotifyHolder(holder, i);
    }

    @Override
    public int getItemViewType(int position) {
        RemindNotifyInfo.Result bean = results.get(position);
        int viewType = 0;
        if (bean.type.equals("1")) {
            viewType = 1;
        } else if (bean.type.equals("2")) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // This is the size of the shared list, and RecyclerView sees a change to it only after
        // being notified.
        return results.size();
    }

    /**
     * One holder class serves both layouts and the empty view. For the empty view every lookup
     * returns null, which binding tolerates because it skips view type 0.
     */
    public class RemindNotifyViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText;
        public TextView middleText;
        public TextView rightText;
        public TextView timeText;
        public ImageView remindImage;
        public TextView workTitle;

        public TextView workContent;

        public TextView followText;

        public TextView explainText;

        public TextView belowText;

        public TextView timeRightText;

        public RelativeLayout rootLayout;

        public LinearLayout itemLayout;

        public RemindNotifyViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_header);
            nameText = (TextView) view.findViewById(R.id.left_text);
            remindImage = (ImageView) view.findViewById(R.id.remind_img_left);
            workTitle = (TextView) view.findViewById(R.id.remind_nov_title);
            workContent = (TextView) view.findViewById(R.id.remind_nov_content);
            middleText = (TextView) view.findViewById(R.id.middle_txt);
            rightText = (TextView) view.findViewById(R.id.right_txt);
            timeText = (TextView) view.findViewById(R.id.beloow_cTime);
            followText = (TextView) view.findViewById(R.id.foloow_me);
            explainText = (TextView) view.findViewById(R.id.remind_explane);
            belowText = (TextView) view.findViewById(R.id.beloow_txt_lf);
            timeRightText = (TextView) view.findViewById(R.id.time_show_right);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_remind_notify);
            itemLayout = (LinearLayout) view.findViewById(R.id.item);
        }
    }

    /**
     * Both work listeners pass 0 as the first argument, the result's work_id, type 1 for work
     * without a picture or 2 for work with one, and the picture path or an empty string.
     */
    public interface RemindNotifyCallback {

        void onFollowClick(int position);

        void onWorkClick(int refuse, int workId, int type, String pic);
    }

    /**
     * The listener is read at click time, so setting it after binding still affects rows that are
     * already shown.
     */
    public void setListener(RemindNotifyCallback listener) {
        this.listener = listener;
    }


}
