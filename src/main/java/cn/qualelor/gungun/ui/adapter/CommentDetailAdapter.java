/*
 * Renders one list made of two parts: the Discuss entries come first, then the DiscussReply
 * entries. The view type tells them apart, 0 for a discuss and 1 for a reply. Both parts use the
 * item_comment_detail layout. A reply's name line is built from the comment_reply format and
 * rendered as HTML. Each bind compares the row's author with the current user to hide or show the
 * report view, then attaches five listener objects that pass the position and type to
 * CommentDetailListener.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.CommentDetailViewHolder> {

    private Context context;

    private BaseFragment host;

    private List<Discuss> discusses;

    private List<DiscussReply> replies;

    private String replyFormat;

    /**
     * Package-visible so the five Detail listener classes can call it; null makes their taps do
     * nothing.
     */
    CommentDetailListener listener;

    public CommentDetailAdapter(BaseFragment host, List<Discuss> discusses, List<DiscussReply> replies)
    {
        this.host = host;
        this.discusses = discusses;
        this.replies = replies;
        // Read once from the host, so host.getContext() must be non-null when the adapter is
        // built; onBindViewHolder fills this format with three arguments.
        replyFormat = host.getContext().getResources().getString(R.string.comment_reply);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        // The row count is the sum of both lists; for example, 2 discusses and 3 replies give 5
        // rows.
        return discusses.size() + replies.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With 2 discusses, positions 0 and 1 are type 0 and positions 2 to 4 are type 1.
        return position < discusses.size() ? 0 : 1;
    }

    @Override
    public CommentDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, parent, false);
        CommentDetailViewHolder holder = new CommentDetailViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentDetailViewHolder holder, final int position)
    {
        int type = getItemViewType(position);
        // Set in both branches and used after them to decide whether the report view shows.
        int userId;
        if (type == 0) {
            Discuss item = discusses.get(position);

            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar)
                    .setSize(2)
                    .centerCrop()
                    .setUrl(ApiConfig.picCdn.getHead_cdn() + item.discuss_userid_head)
                    .build();
            ImageLoader2.getInstance().display(context, options);

            holder.nameView.setText(TextUtils.isEmpty(item.discuss_user_nickname) ? "" : item.discuss_user_nickname);
            holder.timeView.setText(StringUtils.formatTime(item.discuss_time));
            holder.contentView.setText(TextUtils.isEmpty(item.discuss_content) ? "" : item.discuss_content);
            userId = item.discuss_userid;
        } else {
            // Turns the combined position into an index in replies; for example, position 3 with 2
            // discusses reads replies.get(1).
            int index = position - discusses.size();
            DiscussReply item = replies.get(index);

            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar)
                    .setSize(2)
                    .centerCrop()
                    .setUrl(ApiConfig.picCdn.getHead_cdn() + item.discuss_userid_head)
                    .build();
            ImageLoader2.getInstance().display(context, options);

            // The third argument is an empty string. Both nicknames are put into the format before
            // Html.fromHtml runs, so any markup in them is parsed as well.
            String nameStr = String.format(replyFormat, item.discuss_user_nickname, item.reply_user_nickname, "");
            holder.nameView.setText(Html.fromHtml(nameStr));
            holder.timeView.setText(StringUtils.formatTime(item.discuss_time));
            holder.contentView.setText(item.discuss_content);
            userId = item.discuss_userid;
        }

        // 是否显示投诉按钮
        if (userId == AppUtils.getAppContext(context).getUserId()) {
            holder.reportView.setVisibility(View.GONE);
        } else {
            holder.reportView.setVisibility(View.VISIBLE);
        }

        // 点击事件
        holder.itemView.setOnClickListener(new DetailItemClickListener(this, position));
        holder.avatar.setOnClickListener(new DetailHeaderClickListener(this, position, type));
        holder.contentView.setOnClickListener(new DetailContentClickListener(this, position, type));
        holder.contentView.setOnLongClickListener(new DetailContentLongClickListener(this, position, type));
        holder.reportView.setOnClickListener(new DetailReportClickListener(this, position, type));
    }

    /**
     * One holder type serves both discuss and reply rows.
     */
    public class CommentDetailViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;

        TextView nameView;

        TextView contentView;

        TextView timeView;

        TextView reportView;

        public CommentDetailViewHolder(View v)
        {
            super(v);

            avatar = (RoundedImageView) v.findViewById(R.id.iv_header);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            contentView = (TextView) v.findViewById(R.id.tv_comment_content);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            reportView = (TextView) v.findViewById(R.id.tv_report);
        }
    }

    public void setListener(CommentDetailListener listener)
    {
        this.listener = listener;
    }

    /**
     * type is the value from getItemViewType, 0 for a discuss and 1 for a reply, and it goes with
     * the combined position.
     */
    public interface CommentDetailListener {

        void onItemClick(int position);

        void onHeaderClick(int position, int type);

        void onContentClick(int position, int type);

        void onContentLongClick(int position, int type);

        void onReportClick(int position, int type);
    }

}
