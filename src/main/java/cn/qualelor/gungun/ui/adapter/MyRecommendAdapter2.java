/*
 * Binds a list of recommended works into rows and lets the user toggle each row's recommend state
 * on the server. A row shows a text block for type 3 works or a thumbnail for any other type, plus
 * the avatar, the nickname and a white or blue button chosen by is_recomment. Tapping the button
 * goes through RecommendToggleListener to recommend or unrecommend, which post a request. The
 * matching callback then sets is_recomment and calls notifyDataSetChanged, so the icon is redrawn.
 * Tapping the row forwards its bound position to the listener set through setOnItemClickListener.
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
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.MyRecommendWorks;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyRecommendAdapter2 extends RecyclerView.Adapter<MyRecommendAdapter2.RecommendViewHolder>{

    /**
     * Rows read this list by index, and the callbacks change its elements' is_recomment in place.
     * It must be non-null, because getItemCount reads its size.
     */
    private List<MyRecommendWorks.Result> works;
    /**
     * Read once from the app context in the constructor and sent as the userid parameter of both
     * requests.
     */
    private int userId;
    /**
     * Optional receiver for row taps; while it is null, row taps do nothing.
     */
    OnItemClickListener listener;
    /**
     * Assigned in onCreateViewHolder from the parent, not from the constructor argument, so it is
     * null until the first holder exists. Image loads, requests and callback toasts all use it.
     */
    Context context;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    public MyRecommendAdapter2(List<MyRecommendWorks.Result> works, Context context) {
        this.works = works;
        // The context argument is only used here, to look up the user id.
        userId = AppUtils.getAppContext(context).getUserId();
    }


    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView avatar;
        //视作品类型选择view
        ImageView workImage;
        //非作品的内容layout
        RelativeLayout contentLayout;
        TextView titleView;
        //非作品的描述内容
        TextView descView;
        //推荐按钮，接龙按钮
        ImageView recommendButton;
        TextView nicknameView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.riv_mine_recommend_item);
            workImage = (ImageView) itemView.findViewById(R.id.iv_mine_recommend_item);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_text_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_mine_recommend_item_title);
            descView = (TextView) itemView.findViewById(R.id.tv_mine_recommend_item);
            recommendButton = (ImageView) itemView.findViewById(R.id.iv_mine_recommend_h);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_mine_recommend_item_nickname);
        }
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        // 绑定数据
        holder.itemView.setOnClickListener(new RecommendItemClickListener(this,position));
        // The row click listener set just above captures position at bind time, so it reports the
        // index the row had when it was last bound.
        final MyRecommendWorks.Result work = works.get(position);
        // Type 3 rows show title and description text instead of an image. Each branch sets both
        // visibilities because a recycled holder may come from the other kind of row.
        if(work.type == 3) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.workImage.setVisibility(View.GONE);
            String title = work.title;
            // A null or empty description becomes an empty string, so a recycled row never keeps
            // the previous row's text.
            String description = work.description == null || work.description.isEmpty()?"":work.description;
            // A null or empty title hides the title view; the description is shown either way.
            if (title != null && !"".equals(title)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(title);
                holder.descView.setText(description);
            }else {
                holder.titleView.setVisibility(View.GONE);
                holder.descView.setText(description);
            }
        }else{
            holder.contentLayout.setVisibility(View.GONE);
            holder.workImage.setVisibility(View.VISIBLE);
            //加载作品图片
            String workPath = ApiConfig.picCdn.getPic_cdn()+ work.thumb ;
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.workImage).centerCrop()
                    .setUrl(workPath)
                    .build();
            ImageLoader2.getInstance().display(context, options);
        }
        //加载头像
        String headPath = ApiConfig.picCdn.getHead_cdn()+ work.headpic ;
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar).setType(2).centerCrop()
                .setUrl(headPath)
                .build();
        ImageLoader2.getInstance().display(context, options);
        holder.nicknameView.setText(work.nickname);
        // 0 means not recommended and shows the white icon; any other value shows the blue one.
        if(work.is_recomment == 0)
            holder.recommendButton.setImageResource(R.mipmap.btn_koro_recommend_white);
        else
            holder.recommendButton.setImageResource(R.mipmap.btn_koro_recommend_blue);
        // A new listener on each bind captures this row's work object, so a tap acts on the item
        // the row currently shows.
        holder.recommendButton.setOnClickListener(new RecommendToggleListener(this,work,position));//推荐接龙
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建每个itemView，并传递给ViewHolder构造函数
        // 实例化view 与 viewholder
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_my_recommend, parent,false);
        RecommendViewHolder holder = new RecommendViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever the list shifts.
        return position;
    }

    /**
     * 推荐/废除推荐
     * @param position
     */
    void recommend(final int position,int wordId,final MyRecommendWorks.Result work){
        // The current flag picks the request: 0 sends RECOMMEND_OPERATE and any other value sends
        // UNRECOMMEND_OPERATE. The chosen code goes to RecommendCallback, whose onSuccess is the
        // only place it sets the flag to match.
        final int operate = work.is_recomment == 0? AppConstants.RECOMMEND_OPERATE:AppConstants.UNRECOMMEND_OPERATE;
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam(AppConstants.OPERATE_TYPE_KEY, String.valueOf(operate))
                .addParam(AppConstants.WORK_ID_KEY, String.valueOf(wordId))
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new RecommendCallback(this,context,operate,work));
    }

    final void unrecommend(final int position, int wordId, final MyRecommendWorks.Result work){
        // Same flow as recommend, but with the ROLL_ pair of operation codes and
        // UnrecommendCallback. RecommendToggleListener sends type 1 and type 2 works here.
        final int operate = work.is_recomment == 0? AppConstants.ROLL_RECOMMEND_OPERATE:AppConstants.ROLL_UNRECOMMEND_OPERATE;
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                .addParam(AppConstants.OPERATE_TYPE_KEY, String.valueOf(operate))
                .addParam(AppConstants.WORK_ID_KEY, String.valueOf(wordId))
                .addParam("userid", String.valueOf(userId))
                .build()
                .execute(new UnrecommendCallback(this,context,operate,work));
    }

    @Override
    public int getItemCount() {
        return works.size();
    }
}
