/*
 * Shows the user's collected items in a three-column grid, paged by the start cursor. createView
 * builds the grid and loads the first page itself, while loadData does nothing.
 * RemindLoveMeListCallback receives each page using the CollectRollInfo type. Tapping an item
 * opens KoroListFragment for result 245, whose reply can drop the row, and the collect button
 * toggles state through RemindLoveMeToggleCallback. Leaving by the back button or by system back
 * asks a parent RemindFragment to reload its counts.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.CollectRollInfo;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.CollectRollAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.helper.SpacingItemDecoration;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的收藏
 */
public class MyCollectFragment extends BaseFragment implements CollectRollAdapter.CollectRollListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    private GoTopRecyclerView recyclerView;
    SwipeToLoadLayout swipeLayout;
    /**
     * Handed to the adapter in createView. onItemClick and onFragmentResult change it in place and
     * then notify the adapter.
     */
    List<CollectRollInfo.Result> collects;
    CollectRollAdapter adapter;
    private int userId;
    private ImageView stickTop;
    ImageView loadZeroView;
    protected String tag29 = "FragmentMyCollect";

    /**
     * Stores the user id in the arguments bundle under userid. createView reads it from
     * getArguments, so an instance made without this factory has no arguments to read.
     */
    public static MyCollectFragment newInstance(int userId) {
        MyCollectFragment myCollectFragment = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userid", userId);
        myCollectFragment.setArguments(bundle);
        return myCollectFragment;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(tag29);
    }

    /**
     * setBackground is available from API 16, which the TargetApi annotation marks for the header
     * background call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView() {

        View rootView = inflateView(R.layout.fragment_remind_my_collection);
        userId = getArguments().getInt("userid");
        rootView.findViewById(R.id.swipe_refresh_header).setBackground(new ColorDrawable(Color.parseColor("#EFEFF4")));
        rootView.findViewById(R.id.nav_back_h).setOnClickListener(new CollectBackClickListener());
        loadZeroView = (ImageView) rootView.findViewById(R.id.load_zero);
        ((TextView) rootView.findViewById(R.id.content_oneLook_lable)).setText(R.string.collectionRoll);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (GoTopRecyclerView) rootView.findViewById(R.id.swipe_target);
        stickTop = (ImageView) rootView.findViewById(R.id.stick_top);
        // The grid has three columns, and 10 dp and 8 dp are converted to pixels for the spacing
        // decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(ViewInflater.dpToPx(10), ViewInflater.dpToPx(8)));
        recyclerView.setScrollGirdListener(stickTop);
        collects = new ArrayList<>();
        adapter = new CollectRollAdapter(collects, userId);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        // The first page is requested here while the view is built, not in loadData.
        loadCollects(false);
        return rootView;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Paging cursor sent as "start". While it is 0, onLoadMore() only stops the load-more
     * indicator.
     */
    public int start = 0;

    @Override
    public void onLoadMore() {
        if (start == 0) {
            swipeLayout.setLoadingMore(false);

        } else {
            // A nonzero cursor fetches the page starting at start and appends it.
            loadCollects(true);
        }
    }

    @Override
    public void onRefresh() {
        // The cursor is reset so the reload fetches the first page.
        start = 0;
        loadCollects(false);
    }

    /**
     * Load-more passes isRefresh true, while refresh and the first load pass false. The flag goes
     * to RemindLoveMeListCallback together with the page type.
     */
    private void loadCollects(boolean isRefresh) {
        HttpClient.post()
                .url(ApiConfig.USER_MARK_LIST_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam("start", String.valueOf(start))
                .build()
                .execute(new RemindLoveMeListCallback(this, getContext(), new CollectRollTypeToken(this).getType(), isRefresh));

    }

    @Override
    public void onItemClick(int task_id, int upload_count, int position) {
        // When upload_count is 2, the row's is_updata is set to 1 and the row is redrawn before
        // the collect variant of the list opens. Both branches pass the position and use request
        // code 245, so onFragmentResult can find the row.
        if (upload_count == 2) {
            collects.get(position).is_updata = 1;
            adapter.notifyItemChanged(position);

            startForResult(
                    KoroListFragment.newInstanceWithCollect(task_id, position, 245, true), 245);
        } else {
            startForResult(
                    KoroListFragment.newInstance(task_id, position, 245), 245);
        }


    }

    @Override
    public void onCollectClick(int position) {
        CollectRollInfo.Result entity = collects.get(position);
        boolean isCollect = entity.getIsCollect();
        // Sends the opposite of the current state: an uncollected entity is collected and a
        // collected one is uncollected. The callback receives the entity and its old state.
        int action = !isCollect ? AppConstants.OPERATE_COLLECT : AppConstants.OPERATE_UNCOLLECT;
        HttpClient.post()
                .url(ApiConfig.USER_OPERATE_URL)
                .addParam("userid", String.valueOf(userId))
                .addParam(AppConstants.KEY_OPERATE_TYPE, String.valueOf(action))
                .addParam(AppConstants.KEY_OPERATE_ID, String.valueOf(entity.work_total_id))
                .build()
                .execute(new RemindLoveMeToggleCallback(this, _mActivity, entity, isCollect));
    }


    /**
     * An inner class, so it can reach getParentFragment and pop on the outer fragment; the
     * parent's counts reload before the pop.
     */
    class CollectBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.nav_back_h) {
                Fragment parentFragment = getParentFragment();
                // Only a RemindFragment parent reloads counts; any other parent is left alone.
                if (parentFragment != null && parentFragment instanceof RemindFragment) {
                    RemindFragment remindFragment = (RemindFragment) parentFragment;
                    remindFragment.loadRemindCounts();
                }
                pop();
            }
        }
    }


    /**
     * System back triggers the same count reload as the back button, then falls through to the
     * default back handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof RemindFragment) {
            RemindFragment remindFragment = (RemindFragment) parentFragment;
            remindFragment.loadRemindCounts();
        }
        return super.onBackPressedSupport();

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Handles result code -1 for request 245 from KoroListFragment. Missing booleans read as
        // false and a missing position reads as 0.
        if (resultCode == -1 && requestCode == 245) {
            boolean collected = data.getBoolean("collected");
            int position = data.getInt("position");
            boolean shouldUpdateMyWork = data.getBoolean("collect_red");
            // When collect_red is set, the RemindFragment inside MainFragment reloads its
            // counts.
            if (shouldUpdateMyWork) {
                // findChildFragment must find a RemindFragment under MainFragment, because its
                // result is used without a null check.
                MainFragment mainFragment = findFragment(MainFragment.class);
                if (mainFragment != null) {
                    mainFragment
                            .findChildFragment(RemindFragment.class)
                            .loadRemindCounts();
                }
            }
            // A row that is no longer collected is removed. For example, 6 rows with position 1
            // removed leave 5, and range(1, 4) rebinds rows 1 through 4.
            if (!collected) {
                collects.remove(position);
                adapter.notifyItemRemoved(position);

                if (position != collects.size()) {
                    //局部更新即位置变更，position之后的向前移动
                    adapter.notifyItemRangeChanged(position, collects.size() - position);
                }
            }
        }

    }
}
