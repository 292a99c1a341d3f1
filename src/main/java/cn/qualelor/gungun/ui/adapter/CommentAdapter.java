/*
 * Backs a RecyclerView of comment rows; the string list only sets the row count, and each bound
 * row gets a position-carrying click handler and an avatar load through ImageLoader2. The Context
 * is not passed to the constructor but taken from the parent in createItemHolder, so the image
 * call in bindItem depends on a holder having been created first. Clicks go through
 * CommentItemClickListener, which reads the package-visible listener field when the click happens
 * and forwards the row position.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @ClassName: CommentAdapter
 * @Function: 评论Adapter
 */
public class CommentAdapter extends RecyclerView.Adapter {

    private List<String> comments;
    private Context context;
    /**
     * Read by CommentItemClickListener when a click happens; clicks are ignored while it is null.
     */
    CommentClickListener listener;

    public CommentAdapter(List<String> comments) {

        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CommentViewHolder holder = createItemHolder(parent, viewType);
        return holder;
    }

    /**
     * @return cn.qualelor.gungun.ui.adapter.CommentAdapter.CommentViewHolder
     * @Function: 初始化视图
     */
    public CommentViewHolder createItemHolder(ViewGroup parent, int viewType) {

        // Captured here rather than in the constructor, because bindItem needs it for
        // ImageLoader2.display.
        context = parent.getContext();

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent,
                false);
        return new CommentViewHolder(itemView);
    }

    /**
     * @return void
     * @Function: 填充视图
     */
    public void bindItem(final CommentViewHolder holder, final int position) {

        // A new handler on every bind fixes the position at bind time, so a recycled view reports
        // its current row after it is rebound.
        holder.itemView.setOnClickListener(new CommentItemClickListener(this, position));

        //评论头像
        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatarImage).
                setType(2).centerCrop().setUrl("").build();
        ImageLoader2.getInstance().display(context, imageOptions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a CommentViewHolder.
        bindItem((CommentViewHolder) holder, position);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatarImage;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView reportView;
        LinearLayout replyLayout;

        public CommentViewHolder(View itemView) {

            super(itemView);
            this.avatarImage = (RoundedImageView) itemView.findViewById(R.id.iv_header);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            this.reportView = (TextView) itemView.findViewById(R.id.tv_report);
            this.replyLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_reply);
        }
    }

    @Override
    public long getItemId(int position) {

        // Positions double as ids, so an id follows the slot rather than the comment when items
        // move.
        return position;
    }

    @Override
    public int getItemCount() {

        return comments.size();
    }

    public interface CommentClickListener {

        void onCommentClick(int position);
    }

}
