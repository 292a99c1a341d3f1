/*
 * Shows a paged, pull-to-refresh feed of roll activity entries for the signed-in user and turns
 * row taps into server operations or navigation. createView reads the user id, then initView wires
 * the list, adapter and swipe layout and fetches the first page. Refresh and load-more both go
 * through requestData and share the endCursor paging state. Toggle actions (recommend, like, mark,
 * follow) post to the user-operate endpoint, and a static callback then changes the clicked
 * entry's work_info flags and counts and redraws the adapter. Navigation goes through
 * pushToParent, which works only when the parent is a RollPagerFragment.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.PicInfo;
import cn.qualelor.gungun.bean.RollActionData;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.bean.Work;
import cn.qualelor.gungun.bean.WorkTotalInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.http.callback.ContextCallback;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.ui.adapter.RollAdapter2;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPublishFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RollActionFragment extends BaseFragment implements RollAdapter2.RollActionListener, OnRefreshListener, OnLoadMoreListener {
    protected String fragmentTag = "FragmentRollAction";
    private GoTopRecyclerView recyclerView;

    private LinearLayout emptyLayout;
    private List<FoundHotUserData> hotUsers;
    private ListView listView;
    /**
     * Rows shown by the adapter. A refresh replaces its contents and a load-more appends to them,
     * and every click handler indexes it by the adapter position it receives.
     */
    List<RollActionData.Result> results = new ArrayList<>();
    SwipeToLoadLayout swipeLayout;

    RollAdapter2 adapter;
    private ImageView stickTopView;

    private int userId;
    /**
     * Paging cursor sent as the start parameter. 0 means no page has been loaded since creation or
     * the last refresh, and onLoadMore refuses to run in that state; after a non-empty page it
     * holds the end value the server returned.
     */
    int endCursor = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(fragmentTag);
    }

    public static RollActionFragment newInstance() {
        return new RollActionFragment();
    }

    @Override
    protected View createView() {
        View view = inflateView(R.layout.fragment_roll_action_state);
        // The user id must be read before initView, because the adapter and the first request are
        // both built with it.
        userId = AppUtils.getAppContext(_mActivity).getUserId();

        initView(view);
        return view;

    }

    private void initView(View view) {
        recyclerView = (GoTopRecyclerView) view.findViewById(R.id.swipe_target);
        stickTopView = (ImageView) view.findViewById(R.id.stick_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RollAdapter2(results, String.valueOf(userId), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollListener(stickTopView);
        adapter.setListener(this);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);


        // The first page is requested here rather than in loadData, which is empty. isLoadMore
        // false makes a successful response replace the list.
        requestData(false);


    }

    @Override
    protected void loadData() {

    }

    private void requestData(final boolean isLoadMore) {
        // Sends userid and start=endCursor. The callback gets the mode flag so it knows whether to
        // replace or append rows and which swipe indicator to stop.
        HttpClient.get().url(ApiConfig.ROLL_ALTERATION_LIST_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("start", String.valueOf(endCursor))
                .build()
                .execute(new RollActionLoadCallback(this, isLoadMore));
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resetting the cursor makes the request start from the top. In refresh mode the callback
        // clears the old rows before adding the new page.
        endCursor = 0;
        requestData(false);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Load-more runs only after a non-empty page has set the cursor and the list holds rows.
        // Otherwise the indicator is stopped here, because no request is sent and so no onFinish
        // will stop it.
        if (endCursor == 0) {
            swipeLayout.setLoadingMore(false);
            return;
        }
        if (null == results || results.size() == 0) {
            swipeLayout.setLoadingMore(false);
            return;
        }

        requestData(true);
    }


    /**
     * The token describes the BaseBean envelope, while the returned value is cast to the inner
     * RollActionData.
     */
    public RollActionData parseRollAction(String json) {
        return (RollActionData) ResponseParser.parseBean(json, new RollActionResultType().getType());
    }

    public List<FoundHotUserData> parseHotUsers(String json) {
        return (List<FoundHotUserData>) ResponseParser.parseBean(json, new HotUserListType().getType());
    }

    @Override
    public void onUserClick(int position, int user_info) {
        // A row whose user_info equals the signed-in user opens that work for editing. Any other
        // row toggles its recommend flag with the TYPE_USER_* operations.
        RollActionData.Result gungunEntity = results.get(position);
        if (userId == user_info) {
            AppUtils.showToast(getContext(), "进入编辑页");
            editWork(gungunEntity.getWork_info().work_id);
        } else {
            // is_recomment 1 means the flag is set, so the click sends the undo type; any other
            // value sends the set type. Example: 1 sends TYPE_USER_UNRECOMMEND, and on success the
            // flag becomes 2.
            int type = gungunEntity.getWork_info().is_recomment == 1 ? AppConstants.TYPE_USER_UNRECOMMEND
                    : AppConstants.TYPE_USER_RECOMMEND;
            HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
                    .addParam(AppConstants.PARAM_TYPE, String.valueOf(type))
                    .addParam(AppConstants.PARAM_ID, String.valueOf(gungunEntity.getWork_info().work_id))
                    .addParam("userid", String.valueOf(userId))
                    .build()
                    .execute(new RecommendCallback(this, getContext(), type, gungunEntity));
        }
    }

    /**
     * Applies the confirmed recommend change to the row locally, so it updates without reloading
     * the page. The values 1 and 2 are the ones onUserClick tests.
     */
    private static class RecommendCallback extends ContextCallback {
        final RollActionFragment owner;
        final int action;
        final RollActionData.Result item;

        RecommendCallback(RollActionFragment owner, Context context, int action, RollActionData.Result item) {
            super(context);
            this.owner = owner;
            this.action = action;
            this.item = item;
        }

        @Override
        public void onSuccess(Object s) {
            if (action == AppConstants.TYPE_USER_UNRECOMMEND) {
                item.getWork_info().is_recomment = 2;
            } else if (action == AppConstants.TYPE_USER_RECOMMEND) {
                item.getWork_info().is_recomment = 1;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    private void editWork(int workId) {
        // Fetches the full work record with the signed-in user id, and WorkListType serves as the
        // response type for the callback.
        HttpClient.get().url(ApiConfig.WORK_URL)
                .addParam("work_id", String.valueOf(workId))
                .addParam("userid", String.valueOf(userId))
                .addParam("operation", "1")
                .build()
                .execute(new EditDraftCallback(this, getContext(), new WorkListType().getType()));
    }

    private static class EditDraftCallback extends ContextCallback<List<Work>> {
        final RollActionFragment owner;

        EditDraftCallback(RollActionFragment owner, Context context, Type type) {
            super(context, type);
            this.owner = owner;
        }

        @Override
        public void onSuccess(List<Work> workList) {
            // Only the first work in the response is used, and a null entry leaves the screen as
            // it is.
            Work work = workList.get(0);

            if (work != null) {
                // WorkTotalInfo carries the type and total id that KoroPublishFragment receives
                // along with the draft.
                WorkTotalInfo d = new WorkTotalInfo();
                d.type = work.type;
                d.id = work.work_total_id;
                Draft mDraft = new Draft();
                if (work.pic_info != null && work.pic_info.size() > 0) {
                    // The draft's server id comes from the first picture only.
                    mDraft.setSrc_server_id(work.pic_info.get(0).src_server_id);
                }

                mDraft.setTotal_id(work.work_total_id);   // 总ID
                mDraft.setWork_id(work.id);
                // work_type is fixed to 2 for every edited draft, and setIsUpdate(true) below
                // marks the draft as an edit of an existing work.
                mDraft.setWork_type(2);                // 作品类型
                mDraft.setType(work.type);
                mDraft.setContent(work.content);            // 作品描述
                mDraft.setTitle(work.title);                // 主题
                if (work.pic_info != null && work.pic_info.size() > 0) {
                    List<String> paths = new ArrayList<>();
                    for (PicInfo picInfo : work.pic_info) {
                        // Each thumbnail path gets the CDN base as a prefix. Example: thumbs
                        // "a.jpg" and "b.jpg" give [cdn + "a.jpg", cdn + "b.jpg"]; with no
                        // pictures the path list stays unset.
                        paths.add(ApiConfig.picCdn.getPic_cdn() + picInfo.thumb);
                    }
                    mDraft.setPath(paths);
                }
                if (work.tag_info != null && work.tag_info.size() > 0) {
                    List<String> tags = new ArrayList<>();
                    for (Tag tag : work.tag_info) {
                        // Only tag names are copied. A null or empty tag list leaves the draft's
                        // tags unset.
                        tags.add(tag.tag_name);
                    }
                    mDraft.setTag(tags);
                }
                mDraft.setIsUpdate(true);      // 是否是更新
                owner.pushToParent(KoroPublishFragment.newInstance(d,d.type,mDraft));
            }
        }
    }

    @Override
    public void onRecommendClick(int position) {
        RollActionData.Result gungunEntity = results.get(position);
        // Follows the same toggle rule as onUserClick but uses the TYPE_RECOMMEND and
        // TYPE_UNRECOMMEND operations.
        int type = gungunEntity.getWork_info().is_recomment == 1 ? AppConstants.TYPE_UNRECOMMEND
                : AppConstants.TYPE_RECOMMEND;
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL).addParam(AppConstants.PARAM_TYPE, String.valueOf(type))
                .addParam(AppConstants.PARAM_ID, String.valueOf(gungunEntity.getWork_info().work_id)).addParam("userid", String.valueOf(userId))
                .build()
                .execute(new TopRecommendCallback(this, getContext(), type, gungunEntity));
    }

    /**
     * Mirrors RecommendCallback for the non-user recommend operation types.
     */
    private static class TopRecommendCallback extends ContextCallback {
        final RollActionFragment owner;
        final int action;
        final RollActionData.Result item;

        TopRecommendCallback(RollActionFragment owner, Context context, int action, RollActionData.Result item) {
            super(context);
            this.owner = owner;
            this.action = action;
            this.item = item;
        }

        @Override
        public void onSuccess(Object s) {
            if (action == AppConstants.TYPE_UNRECOMMEND) {
                item.getWork_info().is_recomment = 2;
            } else if (action == AppConstants.TYPE_RECOMMEND) {
                item.getWork_info().is_recomment = 1;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLikeClick(int position) {
        RollActionData.Result gungunEntity = results.get(position);
        // is_like 1 sends the unlike type, and any other value sends the like type.
        int type = gungunEntity.getWork_info().is_like == 1 ? AppConstants.TYPE_UNLIKE
                : AppConstants.TYPE_LIKE;
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL).addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.PARAM_TYPE, String.valueOf(type))
                .addParam(AppConstants.PARAM_ID, String.valueOf(gungunEntity.getWork_info().work_id))
                .build()
                .execute(new LikeCallback2(this, getContext(), type, gungunEntity));
    }

    private static class LikeCallback2 extends ContextCallback {
        final RollActionFragment owner;
        final int action;
        final RollActionData.Result item;

        LikeCallback2(RollActionFragment owner, Context context, int action, RollActionData.Result item) {
            super(context);
            this.owner = owner;
            this.action = action;
            this.item = item;
        }

        @Override
        public void onSuccess(Object s) {
            // The refresh action is broadcast on every successful like or unlike, before the row
            // is updated.
            Intent intent = new Intent();
            intent.setAction("android.cn.qualelor.gungun.refresh.mine");

            owner._mActivity.sendBroadcast(intent);

            // The flag and the count change together. Example: is_like 1 with like_count 5 sends
            // TYPE_UNLIKE, and on success is_like becomes 2 and like_count 4.
            if (action == AppConstants.TYPE_UNLIKE) {
                item.getWork_info().is_like = 2;
                item.getWork_info().like_count--;
            } else if (action == AppConstants.TYPE_LIKE) {
                item.getWork_info().is_like = 1;
                item.getWork_info().like_count++;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentClick(int position) {
        RollActionData.Result entity = results.get(position);
        // Toggles the mark flag. Unlike the other operations, the id sent is work_total_id, not
        // work_id.
        int type = entity.getWork_info().is_mark == 1 ? AppConstants.TYPE_UNMARK : AppConstants.TYPE_MARK;
        HttpClient.post().url(ApiConfig.USER_OPERATE_URL).addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.PARAM_TYPE, String.valueOf(type))
                .addParam(AppConstants.PARAM_ID, String.valueOf(entity.getWork_info().work_total_id))
                .build()
                .execute(new MarkCallback2(this, getContext(), type, entity));
    }

    private static class MarkCallback2 extends ContextCallback {
        final RollActionFragment owner;
        final int action;
        final RollActionData.Result item;

        MarkCallback2(RollActionFragment owner, Context context, int action, RollActionData.Result item) {
            super(context);
            this.owner = owner;
            this.action = action;
            this.item = item;
        }

        @Override
        public void onSuccess(Object s) {
            if (action == AppConstants.TYPE_UNMARK) {
                item.getWork_info().is_mark = 2;
                // Example: is_mark 1 with mark_count 3 sends TYPE_UNMARK, which leaves is_mark 2
                // and mark_count 2.
                item.getWork_info().mark_count--;
            } else if (action == AppConstants.TYPE_MARK) {
                item.getWork_info().is_mark = 1;
                item.getWork_info().mark_count++;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDiscussClick(int position) {
        RollActionData.Result entity = results.get(position);
        // A follow request is sent only when is_relation is 2, and it targets the work's author
        // id; any other value makes the click do nothing.
        if (entity.getWork_info().is_relation == 2) {
            int type = AppConstants.TYPE_FOLLOW;
            HttpClient.post().url(ApiConfig.USER_OPERATE_URL).addParam("userid", String.valueOf(userId))
                    .addParam(AppConstants.PARAM_TYPE, String.valueOf(type))
                    .addParam(AppConstants.PARAM_ID, String.valueOf(entity.work_info.userid))
                    .build()
                    .execute(new FollowCallback(this, getContext(), entity));
        }
    }

    private static class FollowCallback extends ContextCallback {
        final RollActionFragment owner;
        final RollActionData.Result item;

        FollowCallback(RollActionFragment owner, Context context, RollActionData.Result item) {
            super(context);
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onSuccess(Object s) {
            AppUtils.showToast(owner.getContext(), "关注成功");
            // Setting is_relation to 1 stops later clicks on this row from sending another follow.
            item.getWork_info().is_relation = 1;
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowClick(int position, int haveBook) {
        // Opens the comment list with a title built from the formatted count and passes the
        // position with mode 1. onCollectClick differs only in passing mode 2.
        pushToParent(CommentListFragment.newInstance(String.format(_mActivity.getResources().getString(R.string.comment_count), haveBook), position, 1));
    }

    @Override
    public void onCollectClick(int position, int haveBook) {
        pushToParent(CommentListFragment.newInstance(String.format(_mActivity.getResources().getString(R.string.comment_count), haveBook), position, 2));
    }

    @Override
    public void onWorkClick(int position, int childPosition, int work_id, String url) {
        pushToParent(KoroPagesFragment.newInstance(position, childPosition, work_id, url));
    }

    @Override
    public void onMoreClick(int position) {
        pushToParent(KoroListFragment.newInstanceForWork(position));
    }

    @Override
    public void onPicClick(int userId) {
        // The parameter hides the userId field, so the page that opens belongs to the clicked
        // user, not to the signed-in one.
        pushToParent(OtherHomePageFragment.newInstance(String.valueOf(userId)));
    }

    @Override
    public void onTagClick(String tagName) {
        pushToParent(LabelOneLookFragment.newInstance(tagName));
    }


    /**
     * Forwards to RollPagerFragment, which starts the fragment through MainFragment. Under any
     * other parent the request is dropped.
     */
    public void pushToParent(SupportFragment toFragment) {
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).pushToParent(toFragment);
        }
    }

    public void openSearch() {
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).openSearch();
        }
    }


    /**
     * Handles page responses for both refresh and load-more. The loadMore flag, fixed when the
     * callback is built, chooses between replacing and appending.
     */
    private static class RollActionLoadCallback extends HttpCallback {
        final RollActionFragment owner;
        final boolean loadMore;

        RollActionLoadCallback(RollActionFragment owner, boolean loadMore) {
            this.owner = owner;
            this.loadMore = loadMore;
        }

        @Override
        public void onFailure(Call call, Exception e) {
        }

        @Override
        public void onSuccess(String s) {
            try {
                RollActionData data = owner.parseRollAction(s);
                // Only a non-empty page moves the cursor. An empty or null result clears the list
                // on refresh and changes nothing on load-more.
                if (data != null && data.result != null && data.result.size() != 0) {
                    owner.endCursor = data.end;
                    if (!loadMore) {
                        // Clearing waits until a non-empty page is in hand. A parse that throws is
                        // caught below and leaves the list as it was.
                        owner.results.clear();
                    }
                    owner.results.addAll(data.getResult());
                    owner.adapter.notifyDataSetChanged();

                } else if (!loadMore) {
                    owner.results.clear();
                    owner.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Stops whichever swipe indicator this request's mode started.
            if (!loadMore) {
                owner.swipeLayout.setRefreshing(false);
            } else {
                owner.swipeLayout.setLoadingMore(false);

            }
        }
    }

    /**
     * These TypeToken subclasses keep their generic arguments at runtime, so the parser can build
     * nested types; there is one token per response shape.
     */
    private static class RollActionResultType extends TypeToken<BaseBean<RollActionData>> {
    }

    private static class HotUserListType extends TypeToken<BaseBean<List<FoundHotUserData>>> {
    }

    private static class WorkListType extends TypeToken<List<Work>> {

    }
}
