/*
 * Shows the current user's recommended works: each row has either a text block (type 3) or a CDN
 * thumbnail, plus the author's avatar, the nickname and a recommend button whose image follows
 * isRecommend(). Row clicks go through ThumbClickListener and button clicks through
 * TypeClickListener; both read the package-visible listener and pass the bound position together
 * with the work's thumb or type. The Context is taken from the parent in createItemHolder, so the
 * image loads in bindItem rely on a holder having been created first.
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
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @ClassName: MyRecommendAdapter
 * @Function: 我的推荐的Adapter
 */
public class MyRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyRecommendWorks.Result> works;
    RecommendClickListener listener;
    /**
     * Holds the logged-in user's id, looked up from the constructor's context.
     */
    private int settingValue;

    public MyRecommendAdapter(List<MyRecommendWorks.Result> works, Context context, int flag) {
        this.works = works;
        this.settingValue = AppUtils.getAppContext(context).getUserId();
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecommendViewHolder holder = createItemHolder(parent, viewType);
        return holder;
    }


    /**
     * @return cn.qualelor.gungun.ui.adapter.MyRecommendAdapter.RecommendViewHolder
     * @Function: 初始化视图
     */
    public RecommendViewHolder createItemHolder(ViewGroup parent, int viewType) {

        // Captured here, not in the constructor, since bindItem's image loads need it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_recommend, parent,
                false);
        return new RecommendViewHolder(itemView);
    }

    /**
     * @return void
     * @Function: 填充视图
     */
    public void bindItem(final RecommendViewHolder holder, final int position) {

        // Kept final so both click handlers below hold the exact item bound to this row.
        final MyRecommendWorks.Result work = works.get(position);

        //click listener
        holder.itemView.setOnClickListener(new ThumbClickListener(this, position, work));

        //content
        if (work.type == 3) {
            // Both branches set the visibility of both views, because a holder recycled from a row
            // of the other kind would otherwise keep its old layout.
            holder.textContainer.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.GONE);
            String title = work.title;
            // A null or empty description becomes blank text.
            String desc = (work.description == null || work.description.isEmpty()) ? "" : work.description;
            // With no title the title view is hidden and only the description shows; for example,
            // a null title with description abc leaves a single line reading abc.
            if (title == null || "".equals(title)) {
                holder.titleView.setVisibility(View.GONE);
                holder.descriptionView.setText(desc);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(title);
                holder.descriptionView.setText(desc);
            }

        } else {
            holder.textContainer.setVisibility(View.GONE);
            holder.thumbImage.setVisibility(View.VISIBLE);
            // The thumbnail URL is the picture CDN base followed by the stored thumb path.
            String workUrl = ApiConfig.picCdn.getPic_cdn() + work.thumb;
            ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.thumbImage)
                    .centerCrop().setUrl(workUrl).build();
            ImageLoader2.getInstance().display(context, imageOptions);
        }

        //user head pic
        String headUrl = ApiConfig.picCdn.getHead_cdn() + work.headpic;
        // The avatar is loaded for every row whatever its type, from the head CDN base plus
        // headpic.
        ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder().setTarget(holder.coverImage)
                .setType(2).centerCrop()
                .setUrl(headUrl).build();
        ImageLoader2.getInstance().display(context, imageOptions);

        //nickname
        holder.nicknameView.setText(work.nickname);

        //recommend button
        if (work.isRecommend() == false) {
            // The image is set in both branches so a recycled button never keeps the previous
            // row's state.
            holder.recommendButton.setImageResource(R.mipmap.btn_koro_recommend_white);
        } else {
            holder.recommendButton.setImageResource(R.mipmap.btn_koro_recommend_blue);
        }

        holder.recommendButton.setOnClickListener(new TypeClickListener(this, position, work));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates RecommendViewHolder instances.
        bindItem((RecommendViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so they follow the slot rather than the work.
        return position;
    }

    @Override
    public int getItemCount() {

        return works.size();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        //标题题栏
        RoundedImageView coverImage;//头像
        TextView nicknameView; //用户昵称

        //内容
        ImageView thumbImage; //推荐缩略图
        RelativeLayout textContainer;
        TextView titleView;//标题
        TextView descriptionView; //描述
        ImageView recommendButton;

        public RecommendViewHolder(View itemView) {

            super(itemView);
            // Lookups happen once per holder; bindItem only fills these views.
            this.coverImage = (RoundedImageView) itemView.findViewById(R.id.riv_mine_recommend_item);
            this.thumbImage = (ImageView) itemView.findViewById(R.id.iv_mine_recommend_item);
            this.textContainer = (RelativeLayout) itemView.findViewById(R.id.rl_text_content);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_mine_recommend_item_title);
            this.descriptionView = (TextView) itemView
                    .findViewById(R.id.tv_mine_recommend_item);
            this.recommendButton = (ImageView) itemView
                    .findViewById(R.id.iv_mine_recommend_h);
            this.nicknameView = (TextView) itemView.findViewById(R.id.tv_mine_recommend_item_nickname);

        }
    }

    /**
     * which is the bound row position; onThumbClick receives the work's stored thumb path, without
     * the CDN base, and onTypeClick receives the work's type.
     */
    public interface RecommendClickListener {

        void onThumbClick(int which, String url);

        void onTypeClick(int which, int type);
    }


}
