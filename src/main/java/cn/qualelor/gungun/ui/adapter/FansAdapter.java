/*
 * Binds follower entries to RecyclerView rows with an avatar, a nickname, work and fan counts, and
 * a follow button. The button's label and click handler depend on the entry's type and on the
 * showFollowButton flag. Type 0 rows get a listener that posts a follow request at once. Type 1
 * and other rows get one that first opens a DeleteConfirmDialog, whose FollowDialogCallback then
 * calls requestFollow with the cancel action. Every button listener checks isFollowEnabled first;
 * when the user is signed out, it resets the label and reports onFollowRefused.
 */
package cn.qualelor.gungun.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.Fans;
import cn.qualelor.gungun.bean.UserOperateData;
import cn.qualelor.gungun.bean.UserOperateDataNew;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 粉丝列表适配器
 */
 public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansHolder> {
    List<Fans.Fan> fans;
    Context context;
    /**
     * When true, the follow label also reflects sign-in state; when false, the label depends on
     * the entry's type alone.
     */
    boolean showFollowButton;
    private AppContext appContext;
    private int sourceType;
    /**
     * Replaced by a new dialog on each showFollowDialog call.
     */
    private DeleteConfirmDialog followDialog;
    private ConfirmDialog loadingDialog;

    /**
     * Set through setOnFollowListener and read directly by the row and button listeners in this
     * package.
     */
    OnFollowListener listener;

    public interface OnFollowListener {
        void onFollowClick(int position);
        void onFollowRefused();
    }

    /**
     * The toast is built once here from context and kept in the toast field.
     */
    public FansAdapter(List<Fans.Fan> fans, Context context, boolean showFollowButton, int sourceType) {
        this.fans = fans;
        this.context = context;
        this.showFollowButton = showFollowButton;
        appContext = AppUtils.getAppContext(context);
        this.sourceType = sourceType;
        initToast();
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        return new FansHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they change when entries shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return fans.size();
    }

    public class FansHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatar;
        TextView nickname;
        TextView worksCount;
        TextView followButton;
        RelativeLayout followContainer;

        public FansHolder(View view) {
            super(view);
            avatar = (RoundedImageView) view.findViewById(R.id.iv_header);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            worksCount = (TextView) view.findViewById(R.id.tv_works_num);
            followButton = (TextView) view.findViewById(R.id.tv_concern);
            followContainer = (RelativeLayout) view.findViewById(R.id.rl_fans);
        }
    }

    @Override
    public void onBindViewHolder(FansHolder holder,final int position) {
        final Fans.Fan fan = fans.get(position);
        // The avatar URL is the head CDN prefix followed by headpic, loaded center-cropped into
        // the rounded image view.
        String headUrl = ApiConfig.picCdn.getHead_cdn()+fan.headpic;
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setTarget(holder.avatar)
                .setSize(2).centerCrop().setUrl(headUrl).build();
        ImageLoader2.getInstance().display( context,options);
        holder.nickname.setText(fan.nickname);
        int fans_num = fan.fans_num;
        // For work_num 3 and fans_num 12 the line reads "作品 3 / 粉丝 12".
        String worksAndFans = "作品 "+fan.work_num+" / 粉丝 "+fans_num;
        holder.worksCount.setText(worksAndFans);

        // The button is hidden on the signed-in user's own row, matched by user id.
        if (fans.get(position).getUserid() == appContext.getUserId()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }

        // The row handler captures the position as it is bound at this moment.
        holder.itemView.setOnClickListener(new FansItemClickListener(this,position));

        int type = fan.type;
        // Type 0 gets the none_follow label and a listener that follows at once. Type 1 gets
        // follow_over and any other value gets one_another_follow; both get listeners that confirm
        // before sending the cancel action.
        if (showFollowButton) {
            if (type == 0) {
                holder.followButton.setText(R.string.none_follow);
                holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
                holder.followButton.setOnClickListener(new NoneFollowClickListener(this,fan,holder));
            } else if (type == 1) {
                // A signed-out viewer sees the blue none_follow label here, even on a type 1 row.
                if (!isFollowEnabled()) {
                    holder.followButton.setText(R.string.none_follow);
                    holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
                } else {
                    holder.followButton.setText(R.string.follow_over);
                    holder.followButton.setTextColor(Color.parseColor("#8e8e93"));
                }
                holder.followButton.setOnClickListener(new FollowedClickListener(this,fan,holder));
            } else {
                if (!isFollowEnabled()) {
                    holder.followButton.setText(R.string.none_follow);
                    holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
                } else {
                    holder.followButton.setText(R.string.one_another_follow);
                    holder.followButton.setTextColor(Color.parseColor("#8e8e93"));
                }
                holder.followButton.setOnClickListener(new MutualFollowClickListener(this,fan,holder));
            }
        } else {
            // Without showFollowButton, labels come from type alone whatever the sign-in state;
            // the listeners still check sign-in when tapped.
            if (type == 0) {
                holder.followButton.setText(R.string.none_follow);
                holder.followButton.setTextColor(Color.parseColor("#5ac8fa"));
                holder.followButton.setOnClickListener(new NoneFollowPlainClickListener(this,fan,holder));
            } else if (type == 1) {
                holder.followButton.setText(R.string.follow_over);
                holder.followButton.setTextColor(Color.parseColor("#8e8e93"));
                holder.followButton.setOnClickListener(new FollowedPlainClickListener(this,fan,holder));
            } else {
                holder.followButton.setText(R.string.one_another_follow);
                holder.followButton.setTextColor(Color.parseColor("#8e8e93"));
                holder.followButton.setOnClickListener(new MutualFollowPlainClickListener(this,fan,holder));
            }
        }
    }

    /**
     * followText and position are handed to FollowDialogCallback, which calls requestFollow when
     * the user confirms.
     */
    void showFollowDialog(final Fans.Fan fan, TextView followText,final int position){
        followDialog = new DeleteConfirmDialog(context);
        followDialog.setConfirmListener(new FollowDialogCallback(this,fan,position,followText));
        followDialog.show();
    }

    /**
     * Posts the signed-in user id, the follow action and the target's user id. The click listeners
     * pass an AppConstants follow action as position, and it is sent as the follow-type value.
     * FollowCallback receives the same position, text view and fan to handle the reply.
     */
    void requestFollow(Fans.Fan fan, int position,TextView followText) {
        int userId = AppUtils.getAppContext(context).getUserId();
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.FOLLOW_TYPE_KEY, String.valueOf(position))
                .addParam(AppConstants.FOLLOW_USER_KEY, String.valueOf(fan.userid))
                .build()
                .execute(new FollowCallback(this,position,followText,fan));
    }

    /**
     * Returns false when context is null; otherwise returns whether the app context reports a
     * signed-in user.
     */
    public boolean isFollowEnabled() {
        return context!=null?AppUtils.getAppContext(context).isLoggedIn():false;
    }

    /**
     * Parses a JSON reply into UserOperateDataNew with a new Gson instance on each call;
     * parseOperateData does the same for UserOperateData.
     */
    public UserOperateDataNew parseOperateDataNew(String operate) {
        return new Gson().fromJson(operate, UserOperateDataNew.class);
    }

    Toast toast;
    /**
     * Configures, without showing it, a short toast centered on screen whose view is the
     * item_foloow_toast layout.
     */
    private void initToast() {
        View view = ViewInflater.inflate(R.layout.item_foloow_toast);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
    }

    public  UserOperateData parseOperateData(String operate) {
        return new Gson().fromJson(operate, UserOperateData.class);
    }

}
