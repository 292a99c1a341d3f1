/*
 * Binds one hot-user row: avatar, nickname, work and fan counts, a three-column grid of that
 * user's content, and a follow button whose label reflects the relationship. createView must run
 * before bindData, because it inflates the layout, fetches the app context and looks up every view
 * that bindData writes to. Taps on the avatar, nickname or user-info bar open the user's home
 * page, and taps on a content tile go through UserContentListener. Both kinds of tap navigate
 * through the owning fragment's own method, chosen by its concrete type.
 */
package cn.qualelor.gungun.ui.fragment.actionbar;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.ui.adapter.FoundContentAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.label.LabJoinUserFragment;
import cn.qualelor.gungun.ui.fragment.label.NoneRollActionFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.view.RatioRoundedImageView;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;
import cn.qualelor.gungun.ui.widget.imageloader.ImageLoader2;
import cn.qualelor.gungun.ui.widget.imageloader.ImageOptions;

import java.util.List;

public class HotUserHolder extends ViewHolder {
    /**
     * Kept so the nested and package-level listeners can pick the navigation call that matches the
     * fragment's type.
     */
    final BaseFragment ownerFragment;

    private RatioRoundedImageView headerImage;
    private TextView nickNameView;
    private TextView opusLabel;
    private TextView opusNumView;
    private TextView fansNumView;
    private TextView followButton;

    private RelativeLayout userDataLayout;
    private RecyclerView userRecycler;
    private Toast toast;
    OnHotUserClickListener listener;
    private ConfirmDialog confirmDialog;
    private String relation;
    private AppContext appContext;

    public HotUserHolder(BaseFragment fragment) {
        super(fragment);
        ownerFragment = fragment;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void bindData() {
        FoundHotUserData data = (FoundHotUserData) getData();
        // The avatar URL is the head CDN prefix joined directly to the user's headpic path, so the
        // path must be relative to that prefix; the image is centre-cropped into headerImage.
        ImageOptions options = new ImageOptions.ImageOptionsBuilder().setSize(2).
                centerCrop().setTarget(headerImage).
                setUrl(ApiConfig.picCdn.getHead_cdn() + data.getHeadpic()).build();
        ImageLoader2.getInstance().display(context, options);
        nickNameView.setText(data.getNickname());
        // Counts are written only when the work count is present; for example, 12 works and 30
        // fans render as " 12 / " and " 30". When it is absent the label is hidden and the two
        // number views are left unchanged.
        if(data.getWork_num() != null) {
            opusLabel.setVisibility(View.VISIBLE);
            opusNumView.setText(" " + data.getWork_num() + " / ");
            fansNumView.setText(" " + data.getFans_num());
        } else {
            opusLabel.setVisibility(View.GONE);
        }
        // A new adapter is built on every bind, so the grid shows this row's content and not a
        // recycled row's.
        List<FoundHotUserData.Content> dataContent = data.getContent();
        FoundContentAdapter foundContentAdapter = new FoundContentAdapter(dataContent);
        foundContentAdapter.setOnContentClickListener(new UserContentListener(this));
        userRecycler.setAdapter(foundContentAdapter);
        // Each of the three tap targets gets its own listener carrying the user id, and the
        // listener checks the view id, so it acts only on these views.
        nickNameView.setOnClickListener(new UserClickListener(data.getUserid()));
        userDataLayout.setOnClickListener(new UserClickListener(data.getUserid()));
        headerImage.setOnClickListener(new UserClickListener(data.getUserid()));
        // The follow button is hidden on the signed-in user's own row.
        if (appContext.getUserId() == data.userid) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        // Relation "0" shows none_follow unselected, "1" shows follow_over selected and "2" shows
        // one_another_follow selected; any other code keeps the text and state from the previous
        // bind. Logged-out users always get the unselected none_follow state.
        if (appContext.isLoggedIn()) {
            relation = data.relation;
            if (relation.equals("0")) {
                followButton.setText(R.string.none_follow);
                followButton.setSelected(false);
            } else if (relation.equals("1")) {
                followButton.setText(R.string.follow_over);
                followButton.setSelected(true);
            } else if (relation.equals("2")) {
                followButton.setText(R.string.one_another_follow);
                followButton.setSelected(true);
            }
        } else {
            followButton.setText(R.string.none_follow);
            followButton.setSelected(false);
        }
        // Follow taps are handled by ActionClickListener, which receives this holder.
        followButton.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Builds a short, centred toast from the item_foloow_toast layout; it is called once per
     * holder, from createView.
     */
    private void initToast() {
        View toastView = ViewInflater.inflate(R.layout.item_foloow_toast);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
    }

    @Override
    public View createView() {
        View view = ViewInflater.inflate(R.layout.item_hot_user);
        // The app context is fetched here, before any bind, because bindData reads the user id and
        // the login state from it.
        appContext = AppUtils.getAppContext(context);
        initToast();
        headerImage = (RatioRoundedImageView) view.findViewById(R.id.iv_header);//头像
        view.findViewById(R.id.usersign).setVisibility(View.GONE);//签名
        userDataLayout = (RelativeLayout) view.findViewById(R.id.rl_userdata);//用户信息栏
        userDataLayout.setVisibility(View.VISIBLE);
        followButton = (TextView) view.findViewById(R.id.foloow_me);//关注按钮
        nickNameView = (TextView) view.findViewById(R.id.usernName);//用户名
        opusLabel = (TextView) view.findViewById(R.id.opus);
        opusNumView = (TextView) view.findViewById(R.id.opus_num);//作品数量
        fansNumView = (TextView) view.findViewById(R.id.fans_num);//粉丝数量
        userRecycler = (RecyclerView) view.findViewById(R.id.user_rv);//用户内容部分
        // Content tiles are laid out three per row with 8dp spacing.
        userRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        userRecycler.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(8),ViewInflater.dpToPx(8)));
        return view;
    }

    public void setOnHotUserClickListener(OnHotUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on a hot-user row, given its position.
     */
    public interface OnHotUserClickListener {
        void onHotUserClick(int position);
    }

    /**
     * Opens OtherHomePageFragment for userId, passed as a string. NoneRollActionFragment pushes it
     * to its parent, LabJoinUserFragment starts it directly and SearchUserFragment uses startNext;
     * an owner of any other type ignores the tap.
     */
    class UserClickListener implements View.OnClickListener {
        private int userId;

        public UserClickListener(int id) {
            userId = id;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_header || v.getId() == R.id.rl_userdata || v.getId() == R.id.usernName) {
                if (ownerFragment instanceof NoneRollActionFragment) {
                    NoneRollActionFragment fragment = (NoneRollActionFragment) ownerFragment;
                    fragment.pushToParent(OtherHomePageFragment.newInstance(String.valueOf(userId)));
                } else if (ownerFragment instanceof LabJoinUserFragment) {
                    ownerFragment.start(OtherHomePageFragment.newInstance(String.valueOf(userId)));
                } else if (ownerFragment instanceof SearchUserFragment) {
                    SearchUserFragment fragment = (SearchUserFragment) ownerFragment;
                    fragment.startNext(OtherHomePageFragment.newInstance(String.valueOf(userId)));
                }
            }
        }
    }
}
