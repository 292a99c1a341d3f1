/*
 * Lists roll labels page by page. onActivityCreated loads the first page, pull-up load-more
 * fetches the next one from startOffset, and the roll button starts over from offset 0.
 * LoadLabelsCallback parses each reply through parseLabels, updates startOffset and labelList, and
 * stops the swipe spinner. Row holders get this fragment and reach the parent pager through
 * pushToParent and openSearch.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.RollLabelInfo;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.actionbar.TagLabelHolder;
import cn.qualelor.gungun.ui.view.ScrollTopListView;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class LabelRollFragment extends BaseFragment
        implements View.OnClickListener, OnLoadMoreListener {

    protected String logTag = "FragmentNoneRollLable";

    private ScrollTopListView labelListView;
    /**
     * labelList, labelAdapter and swipeLayout are package-private so LoadLabelsCallback can fill
     * the list, notify the adapter and stop the spinners.
     */
    List<RollLabelInfo.Result> labelList;
    LabelAdapter labelAdapter;
    private TextView recommendText;
    private TextView rollOneButton;
    private LabelRollFragment self;
    private ImageView stickTopButton;
    private boolean loadingFlag;
    private int scrollOffset;
    private ScrollView scrollView;

    // refresh layout
    SwipeToLoadLayout swipeLayout;

    // pager offset
    public int startOffset = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(logTag);
    }

    @Override
    protected View createView() {
        View rootView = this.inflateView(R.layout.fragment_none_roll_lable);

        // Set before the adapter is built because LabelAdapter hands self to every TagLabelHolder
        // it creates.
        self = this;
        recommendText = (TextView) rootView.findViewById(R.id.roll_recommand);
        recommendText.setText(R.string.You_maybe_like_content);
        rollOneButton = (TextView) rootView.findViewById(R.id.roll_one_roll);
        rollOneButton.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(R.id.swipe_target);
        stickTopButton = (ImageView) rootView.findViewById(R.id.stick_top);

        labelListView = (ScrollTopListView) rootView.findViewById(R.id.lv_rollLable);
        labelList = new ArrayList<RollLabelInfo.Result>();
        labelAdapter = new LabelAdapter(labelList);
        labelListView.setAdapter(labelAdapter);
        // setup swipe refresh layout
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnLoadMoreListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads here rather than in loadData, which is empty. refresh false makes
        // the callback replace the list.
        loadLabels(false);
    }

    @Override
    protected void loadData() {
    }

    /**
     * load labels from the current start offset
     */
    private void loadLabels(final boolean refresh) {
        // userid is always "0". Example: the first call sends start 0; if the reply's end is 20,
        // startOffset becomes 20, and the next load-more sends start 20 and appends.
        HttpClient.post().url(ApiConfig.ROLL_TAG_CONTENT_URL)
                .addParam("userid", "0")
                .addParam("start", String.valueOf(startOffset))
                .build().execute(new LoadLabelsCallback(this, refresh));
    }

    public RollLabelInfo parseLabels(String json) {
        return (RollLabelInfo) ResponseParser.parseBean(json, new RollLabelTypeToken(this).getType());
    }

    @Override
    public void onLoadMore() {
        // While startOffset is still 0, load-more only closes its spinner. Paging starts once a
        // reply has moved the offset.
        if (startOffset == 0) {
            swipeLayout.setLoadingMore(false);
        } else {
            loadLabels(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the roll button registers this listener, so the view id is not checked. It resets
        // paging and reloads from offset 0, and the callback replaces the list on success.
        startOffset = 0;
        loadLabels(false);
    }

    public void pushToParent(me.yokeyword.fragmentation.SupportFragment fragment) {
        // Forwards only when the parent is a RollPagerFragment; with any other parent, this method
        // and openSearch do nothing.
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).pushToParent(fragment);
        }
    }

    public void openSearch() {
        Fragment parent = getParentFragment();
        if (parent instanceof RollPagerFragment) {
            ((RollPagerFragment) parent).openSearch();
        }
    }

    /**
     * label adapter
     */
    class LabelAdapter extends DataAdapter {
        public LabelAdapter(List data) {
            super(data);
        }

        @Override
        public ViewHolder createItemHelper() {
            return new TagLabelHolder(self);
        }
    }
}
