/*
 * Binds a list of Follow records into author rows: an avatar built from the head CDN base plus
 * headpic, the nickname, the work and fan counts, and a follow button whose text and color depend
 * on the record's type. Unlike the adapters that read the parent's context, this one takes its
 * Context in the constructor and uses it both to inflate rows and to resolve strings and colors.
 * Each bind attaches position-carrying click handlers to the row, the follow button and the
 * avatar. setListener stores a FollowActionListener in a package-visible field.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

/**
 * @ClassName: FollowAdapter2
 * @Function: 作者关注列表Adapter
 */
public class FollowAdapter2 extends RecyclerView.Adapter {

    private List<Follow> follows;
    private Context context;
    FollowActionListener listener;

    public FollowAdapter2(Context context, List<Follow> follows) {
        this.follows = follows;
        this.context = context;
    }

    public void setListener(FollowActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FollowViewHolder holder = createItemHolder(parent, viewType);
        return holder;
    }


    /**
     * @return cn.qualelor.gungun.ui.adapter.FollowAdapter2.FollowViewHolder
     * @Function: 初始化视图
     */
    public FollowViewHolder createItemHolder(ViewGroup parent, int viewType) {

        // Uses the constructor's Context rather than the parent's; attachToRoot is false because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_author, parent, false);
        return new FollowViewHolder(itemView);
    }


    /**
     * @return void
     * @Function: 填充视图
     */
    public void bindItem(final FollowViewHolder holder, final int position) {

        // Position is fixed when the row is bound, as with the button and avatar handlers below.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));

        Follow follow = follows.get(position);

        ImageOptions imageOption = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatarImage)
                .setSize(2).setType(2).centerCrop()
                .setUrl(ApiConfig.picCdn.getHead_cdn() + follow.headpic).build();
        ImageLoader2.getInstance().display(context, imageOption);

        // A null or empty nickname is shown as blank text.
        String name = (TextUtils.isEmpty(follow.nickname)) ? "" : follow.nickname;
        holder.nameView.setText(name);

        // String.valueOf is required: passing the int itself would pick the setText(int resId)
        // overload and look up a string resource instead of showing the number.
        holder.opusCountView.setText(String.valueOf(follow.work_num));
        holder.fansCountView.setText(String.valueOf(follow.fans_num));
        // Called on every bind so a recycled button never keeps the text or color of the previous
        // row.
        setRelationText(holder.followButton, follow.type);

        holder.followButton.setOnClickListener(new ItemCallbackClickListener2(this, position));
        holder.avatarImage.setOnClickListener(new ItemRemoveClickListener(this, position));
    }

    /**
     * 设置关注按钮显示文字
     */
    private void setRelationText(TextView textview, int relation) {
        String text = "";
        int color = 0;
        // Relation 1 gives the followed label and 2 the mutual label, both in the stroke color;
        // any other value, such as 0, falls through to the follow prompt in blue.
        if (relation == 1) {
            text = context.getResources().getString(R.string.follow_over);
            color = context.getResources().getColor(R.color.lableStrokeColor);
        } else if (relation == 2) {
            text = context.getResources().getString(R.string.one_another_follow);
            color = context.getResources().getColor(R.color.lableStrokeColor);
        } else {
            text = context.getResources().getString(R.string.attention);
            color = context.getResources().getColor(R.color.blue);
        }
        textview.setText(text);
        textview.setTextColor(color);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates FollowViewHolder instances.
        bindItem((FollowViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot, not the followed user.
        return position;
    }

    @Override
    public int getItemCount() {

        return follows.size();
    }

    /**
     * Every callback receives the row position that was captured when the row was bound.
     */
    public interface FollowActionListener {

        void onItemClick(int position);

        void onAvatarClick(int position);

        void onFollowButtonClick(int position);
    }

    /**
     * @ClassName: FollowViewHolder
     * @Function: 作者条目 ViewHolder
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {

        //作者信息
        public ImageView avatarImage;
        public TextView nameView;
        public TextView opusLabel;
        public TextView opusCountView;
        public TextView fansLabel;
        public TextView fansCountView;
        public TextView followButton;

        public FollowViewHolder(View itemView) {

            super(itemView);
            // Views are looked up once per holder so that bindItem only has to set values on them.
            this.avatarImage = (ImageView) itemView.findViewById(R.id.iv_header);
            this.nameView = (TextView) itemView.findViewById(R.id.usernName);
            this.opusLabel = (TextView) itemView.findViewById(R.id.opus);
            this.opusCountView = (TextView) itemView.findViewById(R.id.opus_num);
            this.fansLabel = (TextView) itemView.findViewById(R.id.fans);
            this.fansCountView = (TextView) itemView.findViewById(R.id.fans_num);
            this.followButton = (TextView) itemView.findViewById(R.id.foloow_me);
        }
    }
}
