/*
 * Shows a flat list of CommentInfo entries as RecyclerView rows with an avatar, a nickname, a
 * formatted time and the comment text. On every bind the reply area and the report view are
 * hidden. Only the avatar and the whole row get click handlers. Each handler is a small listener
 * class that reads the package-visible listener field and calls CommentListener with the bound
 * position. The context is taken from the parent in onCreateViewHolder and reused when binding
 * avatars.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.CommentInfo;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.CommentViewHolder> {

    private Context context;

    private List<CommentInfo> comments;

    /**
     * Package-visible so CommentHeaderClickListener and CommentItemClickListener2 can call it;
     * null means taps do nothing.
     */
    CommentListener listener;

    public CommentAdapter2(List<CommentInfo> comments)
    {
        this.comments = comments;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so an id follows the slot and not the comment.
        return position;
    }

    @Override
    public int getItemCount()
    {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context =  parent.getContext();
        // Inflated against the parent without attaching it, so the layout params from item_comment
        // apply.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_comment,parent,false);
        CommentViewHolder holder =  new CommentViewHolder(convertView);

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        CommentInfo item = comments.get(position);

        // The avatar URL is the head CDN prefix plus headpic. setSize(2) and centerCrop are passed
        // through to ImageLoader2.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar)
                .setSize(2)
                .centerCrop()
                .setUrl(ApiConfig.picCdn.getHead_cdn() + item.headpic)
                .build();
        ImageLoader2.getInstance().display(context, options);

        // A null or empty nickname or comment becomes an empty string, so a recycled row never
        // keeps the text of an earlier comment.
        holder.nameView.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);
        holder.timeView.setText(StringUtils.formatTime(item.ctime));
        holder.contentView.setText(TextUtils.isEmpty(item.comment) ? "" : item.comment);
        // Hidden on every bind, so no row in this adapter shows the reply block.
        holder.replyLayout.setVisibility(View.GONE);

        // 点击头像
        holder.avatar.setOnClickListener(new CommentHeaderClickListener(this, position));
        // The report view is hidden and gets no handler here.
        holder.reportView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new CommentItemClickListener2(this, position));
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, found once per holder by their ids in item_comment.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;

        TextView nameView;

        TextView contentView;

        TextView timeView;

        TextView reportView;

        LinearLayout replyLayout;

        TextView moreView;

        public CommentViewHolder(View v) {
            super(v);

            avatar = (RoundedImageView) v.findViewById(R.id.iv_header);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            contentView = (TextView) v.findViewById(R.id.tv_comment_content);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            reportView = (TextView) v.findViewById(R.id.tv_report);
            replyLayout = (LinearLayout) v.findViewById(R.id.ll_comment_reply);
            moreView = (TextView) v.findViewById(R.id.tv_more);
        }
    }

    /**
     * Every callback receives the adapter position bound at the time of the tap.
     */
    public interface CommentListener {

        void onItemClick2(int position);

        void onHeaderClick(int position);

        void onReportClick(int position);
    }
}
