/*
 * Lists a work's top-level comments page by page and lets the user post a new comment, open one in
 * CommentDetailFragment, report it or delete their own. loadComments is the single fetch path. The
 * first load and pull-to-refresh pass refresh=false to replace the list, and load-more passes true
 * with page as the offset. DiscussListCallback then writes the result into discusses and page.
 * Popups and callbacks in this package call back into the package-private members: deleteComment,
 * report, discusses, adapter, swipeLayout and page.
 */
package cn.qualelor.gungun.ui.fragment.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.util.StringUtils;
import cn.qualelor.gungun.bean.Discuss;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.CommentAdapter3;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.helper.LinearDividerItemDecoration;
import cn.qualelor.gungun.ui.view.DeletePopup;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.ui.view.ReportPopup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;

public class CommentListFragment extends BaseFragment implements View.OnClickListener, CommentAdapter3.OnCommentActionListener, CommentAdapter3.OnMoreClickListener, CommentAdapter3.OnReplyClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * 作品id,传入的是哪个id就以此id查看评论列表
     */
    private int workId;
    /**
     * 评论类型，传入的是哪种类型就查看哪种类型的评论列表
     */
    private int commentType = 1;

    TextView titleView;
    private String title;
    SwipeToLoadLayout swipeLayout;

    private GoTopRecyclerView recyclerView;
    /**
     * Created in initViews and given to the adapter. DiscussListCallback clears or appends to this
     * same list before notifying the adapter.
     */
    ArrayList<Discuss> discusses;

    CommentAdapter3 adapter;

    /**
     * The title may be empty or null, in which case onCreate falls back to the default comment
     * title.
     */
    public static CommentListFragment newInstance(String title, int workId, int type) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("work_id", workId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTag(tag);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        workId = bundle.getInt("work_id");
        // Bundle.getInt returns 0 for a missing key, so commentType's initial value of 1 is always
        // replaced here.
        commentType = bundle.getInt("type");
        if(TextUtils.isEmpty(title)){
            title = getResources().getString(R.string.comment_title);
        }
        // The opener re-reads its comment count when this page closes.
        setFragmentResult(Activity.RESULT_OK, new Bundle());

    }

    @Override
    protected View createView() {
        rootView = inflateView(R.layout.fragment_comment_list);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        // Back is handled by BackClickListener rather than onClick, which only handles send.
        view.findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        sendView = (TextView) view.findViewById(R.id.tv_send);
        sendView.setOnClickListener(this);
        inputEditText = (EditText) view.findViewById(R.id.et_comment);
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTop = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setScrollListener(stickTop);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(_mActivity, 1);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is built on this list, and callbacks later change this same list and call
        // notifyDataSetChanged.
        discusses = new ArrayList<Discuss>();

        adapter = new CommentAdapter3(this, discusses);
        adapter.setReplyListener(this);
        adapter.setMoreListener(this);
        adapter.setCommentListener(this);
        recyclerView.setAdapter(adapter);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Stopping at the bottom of the list triggers load-more through CommentListScrollListener.
        recyclerView.setOnScrollListener(new CommentListScrollListener(this));

    }

    /**
     * Fetching waits for the enter transition to finish; loadData stays empty.
     */
    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        loadComments(false, 0);
    }

    /**
     * start is the paging offset. refresh is handed to DiscussListCallback along with the
     * DiscussList type used for parsing.
     */
    private void loadComments(boolean refresh,int start) {
        // The current user's id is sent with each page request.
        int userId = AppUtils.getAppContext(_mActivity).getUserId();
        HttpClient.get().url(ApiConfig.WORK_DISCUSS_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("work_id", String.valueOf(workId))
                .addParam("work_type", String.valueOf(commentType))
                .addParam("start", String.valueOf(start))
                .build()
                .execute(new DiscussListCallback(this, _mActivity, new CommentListTypeToken(this).getType(), refresh));

    }

    /**
     * Offset for the next load-more, 0 until the first non-empty page. DiscussListCallback sets it
     * to that page's end, so a first page ending at 20 makes onLoadMore request start=20. An empty
     * page leaves it unchanged.
     */
    int page = 0;

    /**
     * sendComment disables this input before posting.
     */
    EditText inputEditText;
    private TextView sendView;
    private DeletePopup deletePopup;
    private ReportPopup commentPopup;
    private ImageView stickTop;
    private View rootView;
    /**
     * Although declared below onCreate, this field is set at construction, so setTag(tag) in
     * onCreate already sees this value.
     */
    protected String tag = "CommentListFragment";

    /**
     * 发送评论
     */
    private void sendComment() {
        // Posts a new top-level comment (reply_type 1, with no reply target). A logged-out user
        // gets a toast and LoginFragment. Text that StringUtils.isBlank rejects shows the
        // comment_none_null message. Otherwise the input is disabled and CommentPostCallback
        // handles the response.
        AppContext context = AppUtils.getAppContext(_mActivity);
        if (!context.isLoggedIn()) {
            Toast.makeText(context, "请登录后评论", Toast.LENGTH_SHORT).show();
            start(new LoginFragment());
            return;
        }

        int userId = context.getUserId();
        String msg = inputEditText.getText().toString();
        if (StringUtils.isBlank(msg)) {
            AppUtils.showToast(context, R.string.comment_none_null);
            return;

        } else if (TextUtils.isEmpty(msg)) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        /** 通过接口发送评论 */
        inputEditText.setEnabled(false);
        HttpClient.post().url(ApiConfig.SEND_WORK_DISCUSS_URL).addParam("userid", String.valueOf(userId))
                .addParam("work_id", String.valueOf(workId)).addParam("work_type", String.valueOf(commentType))
                .addParam("reply_type", String.valueOf(1)).addParam("reply_content", msg).build()
                .execute(new CommentPostCallback(this, _mActivity, context));
    }


    @Override
    protected void loadData() {
        
    }


    /**
     * Pull-to-refresh reloads both the comment count and the first page. page is not reset here;
     * the next non-empty response overwrites it.
     */
    @Override
    public void onRefresh() {
        loadDiscussList();
        loadComments(false, 0);

    }

    /**
     * Requests the work's comment count, which CommentCountCallback handles.
     */
    private void loadDiscussList() {
        HttpClient.get().url(ApiConfig.WORK_DISCUSS_COUNT_URL)
                .addParam("work_id", String.valueOf(workId))
                .addParam("work_type", String.valueOf(commentType))
                .build()
                .execute(new CommentCountCallback(this));
    }

    /**
     * Appends the page that starts at the offset where the previous response ended.
     */
    @Override
    public void onLoadMore() {
        loadComments(true, page);
    }

    /**
     * Only the send button reaches this switch; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送评论
        case R.id.tv_send:
            sendComment();
            break;
        }
    }

    /**
     * 删除评论
     */
    void deleteComment(int userId, int discussId, int position) {
        // Sends the delete operation for a comment the user has already confirmed in the delete
        // popup; DeleteCommentCallback receives the position to update the list.
        HttpClient
                .post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("operate_type", String.valueOf(AppConstants.OPERATE_TYPE_DELETE_DISCUSS))
                .addParam("operate_id", String.valueOf(discussId)).build()
                .execute(new DeleteCommentCallback(this, _mActivity, position));
        
    }

    /**
     * Reports the comment at position with the reason chosen in the report popup (report_type 2);
     * logged-out users only get a toast. position indexes discusses directly, since this list has
     * no reply rows.
     */
    void report(int position, String content) {
        AppContext appContext = AppUtils.getAppContext(_mActivity);
        if (!appContext.isLoggedIn()) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            int userId = AppUtils.getAppContext(_mActivity).getUserId();
            int discussId = discusses.get(position).discuss_id;
            HttpClient.post().url(ApiConfig.REPORT_URL).addParam("userid", String.valueOf(userId))
                    .addParam("report_type", String.valueOf(2)).addParam("report_id", String.valueOf(discussId))
                    .addParam("report_content", content).build()
                    .execute(new ReportCallback(this, _mActivity));

        }

    }

    /**
     * A fresh popup is built for each request, and picking a reason calls report() through
     * ReportSelectListener.
     */
    @Override
    public void showReportMenu(int position) {
        commentPopup = new ReportPopup(_mActivity);
        commentPopup.setOnTextSelectListener(new ReportSelectListener(this, position));
        if (rootView != null) {
            commentPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Only the comment's author gets the delete popup; for anyone else the request is ignored.
     */
    @Override
    public void showDeleteMenu(int position) {
        int discussUserId = discusses.get(position).discuss_userid;
        int discussId = discusses.get(position).discuss_id;
        int userId = AppUtils.getAppContext(_mActivity).getUserId();
        if (userId == discussUserId) {// 评论是自己的
            deletePopup = new DeletePopup(getActivity());
            deletePopup.setOnDeleteListener(new DeleteMenuListener(this, userId, discussId, position));
            if(rootView!=null){
                deletePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Opens the comment's detail page, where the author id passed here becomes the default reply
     * target.
     */
    @Override
    public void onItemClick(int position) {
        Discuss discuss = discusses.get(position);
        start(CommentDetailFragment.newInstance(discuss.discuss_id, workId, commentType, discuss.discuss_userid));
    }
    
    /**
     * Closes the keyboard when the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

}
