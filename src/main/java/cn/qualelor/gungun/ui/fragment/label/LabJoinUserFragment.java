/*
 * Shows the users who joined one tag in a list with pull-to-refresh and load-more, and lets the
 * viewer follow or unfollow each one. Pages come from a GET starting at offset and are handled by
 * LabJoinUserCallback, which writes users and offset and redraws the adapter. The inner adapter
 * builds HotUserHolder rows. A tap on a row with relation 1 or 2 opens a confirm dialog whose
 * listener unfollows, and other taps follow at once. The adapter's followState carries the chosen
 * action from the tap to the request and then to FollowCallback2.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.actionbar.HotUserHolder;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与该标签的用户
 */
public class LabJoinUserFragment extends BaseFragment implements
        View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {

    protected String tag32 = "FragmentLableJoin";

    private TextView titleView;
    private ImageView backIcon;
    private ListView listView;
    private String tagId;
    private int userId;
    LabJoinUserAdapter adapter;
    /**
     * Set in createView before the adapter exists, because createItemHelper hands it to each
     * HotUserHolder.
     */
    private LabJoinUserFragment self;
    SwipeToLoadLayout refreshLayout;
    /**
     * Shared with the adapter, and LabJoinUserCallback clears and appends to it in place.
     */
    List<FoundHotUserData> users;
    /**
     * Paging cursor, set from the reply's end. It is 0 until a page arrives and again after
     * onRefresh().
     */
    int offset = 0;

    public static LabJoinUserFragment newInstance(String tagId) {
        LabJoinUserFragment fragment = new LabJoinUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag32);
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_lable_join_user);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(R.string.joinUser);

        Bundle bundle = getArguments();
        tagId = bundle.getString("tag_id");
        self = this;
        userId = AppUtils.getAppContext(getContext()).getUserId();
        backIcon = (ImageView) view.findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        users = new ArrayList<FoundHotUserData>();
        // Built after users exists, so the adapter and the callback share one list.
        adapter = new LabJoinUserAdapter(users);
        listView.setAdapter(adapter);
        // offset is still at its initial 0 here, so this asks for the first page.
        loadData(false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    /**
     * loadMore reaches the callback as its refresh flag. The type token lets the callback receive
     * the reply as LabJoinUserInfo.
     */
    private void loadData(final boolean loadMore) {
        HttpClient.get()
                .url(ApiConfig.TAG_USER_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("tag_id", tagId)
                .addParam("start", String.valueOf(offset))
                .build()
                .execute(new LabJoinUserCallback(this, _mActivity,  new LabJoinUserTypeToken(this).getType(), loadMore));
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadData(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // With offset 0, no page has arrived since creation or the last refresh, so load-more only
        // stops its indicator and sends no request.
        if (offset == 0) {
            refreshLayout.setLoadingMore(false);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon leaves this page.
                pop();
                break;
        }
    }

    public void openFollowPage() {
        // Opens the login page for a result under request code 242.
        startForResult(LoginFragment.newInstance(true), 242);
    }

    class LabJoinUserAdapter extends DataAdapter implements HotUserHolder.OnHotUserClickListener {

        private List<FoundHotUserData> users;
        private DeleteConfirmDialog followDialog;
        final MessageToast followToast;
        /**
         * Action code for the pending follow request, set before followUser. FollowCallback2 reads
         * it when the reply arrives, so the latest value is the one used.
         */
        int followState;

        public LabJoinUserAdapter(List users) {
            super(users);
            this.users = users;

            // The success toast is made once and reused by FollowCallback2 for every follow.
            followToast = new MessageToast(LabJoinUserFragment.this.getContext());
            followToast.setMessage(R.string.foloow_success);
        }

        LabJoinUserFragment getFragment() {
            return LabJoinUserFragment.this;
        }

        @Override
        public ViewHolder createItemHelper() {
            HotUserHolder userHolder = new HotUserHolder(self);
            userHolder.setOnHotUserClickListener(this);
            return userHolder;
        }

        @Override
        public void onHotUserClick(int position) {
            FoundHotUserData user = users.get(position);
            // Relation 1 or 2 goes through a confirm dialog whose listener unfollows. Any other
            // value, such as the 0 written after an unfollow, follows at once.
            if (user.relation.equals("1") || user.relation.equals("2")) {
                followDialog = new DeleteConfirmDialog(LabJoinUserFragment.this.getActivity());
                followDialog.setConfirmListener(new FollowDialogListener(this, user));
                followDialog.show();
            } else {
                followState = AppConstants.ACTION_FOLLOW;
                followUser(user);
            }
        }

        /**
         * Posts followState as the operate type and the row's userid in the work id field. The
         * reply updates user.relation through FollowCallback2.
         */
        void followUser(FoundHotUserData user) {
            HttpClient.post()
                    .url(ApiConfig.USER_OPERATE_URL)
                    .addParam("userid", String.valueOf(userId))
                    .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(followState))
                    .addParam(AppConstants.KEY_WORK_ID, String.valueOf(user.userid))
                    .build()
                    .execute(new FollowCallback2(this, LabJoinUserFragment.this.getContext(), user));
        }
    }
}
