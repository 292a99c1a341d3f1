/*
 * RecyclerView adapter for a comment list. Each row shows the commenter's avatar, name, formatted
 * time and text, plus up to two replies rendered from the comment_reply HTML format string. A
 * "more" view appears when there are over two replies, and the report view is hidden on the
 * current user's own comments. Click handling goes to small listener classes built with the
 * adapter and the comment or position; ReplyClickListener opens the commenter's home page through
 * the owning fragment.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.Discuss;
import cn.qualelor.gungun.bean.DiscussReply;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The caller's list is kept as given. Changes made to it appear once the caller notifies the
     * adapter.
     */
    private List<Discuss> comments;
    BaseFragment fragment;

    /**
     * These callbacks stay null until their setters are called. They are package-private, so the
     * click listener classes in this package can reach them.
     */
    OnCommentActionListener commentListener;
    OnReplyClickListener replyListener;
    OnMoreClickListener moreListener;

    /**
     * Loaded once in the constructor. String.format fills it with the replier's name, the
     * replied-to name and the reply content, in that order, and the result is parsed as HTML.
     */
    private String replyFormat;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder only creates CommentViewHolder instances.
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        bindComment(commentViewHolder, position);
    }

    public void setCommentListener(OnCommentActionListener commentListener) {
        this.commentListener = commentListener;
    }


    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public CommentAdapter3(BaseFragment fragment, List<Discuss> comments) {

        this.fragment = fragment;
        this.comments = comments;
        this.context = fragment.getContext();
        replyFormat = fragment.getResources().getString(R.string.comment_reply);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow positions rather than particular
        // comments.
        return position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    public void bindComment(CommentViewHolder holder, final int position) {
        final Discuss discuss = comments.get(position);
        // The avatar URL is read at bind time, so a later CDN prefix update applies to rows bound
        // after it.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setTarget(holder.avatar)
                .setSize(2)
                .setUrl(ApiConfig.picCdn.getHead_cdn() + discuss.discuss_userid_head).build();
        ImageLoader2.getInstance().display(context,options);

        String name = discuss.discuss_user_nickname;
        // Null or empty fields are shown as "".
        holder.nameView.setText(TextUtils.isEmpty(name) ? "" : name);
        String time = StringUtils.formatTime(discuss.discuss_time);
        holder.timeView.setText(TextUtils.isEmpty(time) ? "" : time);
        String comment = discuss.discuss_content;
        holder.contentView.setText(TextUtils.isEmpty(comment) ? "" : comment);



        // A null or empty reply list hides the whole reply block.
        if (discuss.discuss_reply_info == null || discuss.discuss_reply_info.size() == 0) {
            holder.repliesLayout.setVisibility(View.GONE);
        } else {
            holder.repliesLayout.setVisibility(View.VISIBLE);
            int replyViewCount = holder.replyViews.size();
            // Shows as many replies as there are reply views, at most. With two views, 5 replies
            // give showCount 2 and 1 reply gives 1.
            int showCount = Math.min(discuss.discuss_reply_info.size(), replyViewCount);
            for (int i = 0; i < showCount; i++) {
                TextView replyView = holder.replyViews.get(i);
                replyView.setVisibility(View.VISIBLE);
                DiscussReply reply = discuss.discuss_reply_info.get(i);
                // Each field is HTML-encoded before insertion, so characters such as < and & in
                // user text appear literally instead of being read as markup. A null field stays
                // null, and String.format prints it as "null".
                replyView.setText(
                        Html.fromHtml(String.format(replyFormat, htmlText(reply.discuss_user_nickname), htmlText(reply.reply_user_nickname), htmlText(reply.discuss_content)))
                );
            }

            // Rows are recycled, so reply views left visible by an earlier comment with more
            // replies are hidden here.
            if (replyViewCount > showCount) {
                for (int i = showCount; i < replyViewCount; i++) {
                    holder.replyViews.get(i).setVisibility(View.GONE);
                }
            }

            // The threshold of 2 equals the number of reply views, so "more" appears exactly when
            // some replies are left unshown.
            if (discuss.discuss_reply_info.size() > 2) {
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.moreView.setVisibility(View.GONE);
            }
        }

        // When the current user wrote the comment, the report view is hidden.
        if (AppUtils.getAppContext(context).getUserId() == discuss.discuss_userid) {
            holder.reportView.setVisibility(View.GONE);
        } else {
            holder.reportView.setVisibility(View.VISIBLE);
        }

        // New listeners are created on every bind and capture this row's comment and bind-time
        // position. The position can go stale if items move without a rebind.
        holder.avatar.setOnClickListener(new ReplyClickListener(this,discuss));


        holder.contentView.setOnClickListener(new ItemClickListener(this,position));

        holder.contentView.setOnLongClickListener(new DiscussLongClickListener(this,discuss,position));

        holder.reportView.setOnClickListener(new ItemActionClickListener(this,position));
        holder.repliesLayout.setOnClickListener(new ItemCallbackClickListener(this,position));
    }

    private static String htmlText(String text) {
        // Null is passed through unchanged.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    public interface OnCommentActionListener {
        public void onItemClick(int position);
    }

    public interface OnReplyClickListener {
        public void showDeleteMenu(int position);
    }

    public interface OnMoreClickListener {
        public void showReportMenu(int position);
    }

    /**
     * The reply views are looked up once per holder. Their list order, tv_reply_1 then tv_reply_2,
     * decides which reply index each view shows.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView reportView;
        LinearLayout repliesLayout;

        List<TextView> replyViews;
        TextView moreView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            reportView = (TextView) itemView.findViewById(R.id.tv_report);
            repliesLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_reply);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);


            replyViews = new ArrayList<>();
            TextView reply1 = (TextView) itemView.findViewById(R.id.tv_reply_1);
            replyViews.add(reply1);

            TextView reply2 = (TextView) itemView.findViewById(R.id.tv_reply_2);
            replyViews.add(reply2);
        }
    }




}
