/*
 * Shows a ranked list of illustrations. The list has a header with a title and a button that opens
 * the article ranking. createView builds the list, header and adapter around an empty rankList.
 * loadData then posts a request, and ImgRankCallback appends the parsed entries and notifies the
 * adapter. Scrolling to the end shows a toast.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.bean.ImgRankInfo;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.found.ImgRankHolder;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImgRankFragment extends BaseFragment implements OnClickListener, OnScrollListener {

    private TextView txtPopular;
    private TextView btnGo;
    private ImageView navBack;
    private ListView listView;

    private SwipeToLoadLayout swipeLayout;

    /**
     * The same list object backs the adapter, which is why the callback can add to it and then
     * call notifyDataSetChanged.
     */
    List<ImgRankInfo> rankList;

    ImgRankAdapter adapter;

    private ImgRankFragment self;

    protected String title = "FragmentImgRank";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setTag(title);
    }

    @Override
    protected View createView() {

        View view = inflateView(R.layout.ibitwening_rank);

        self = this;

        // The header comes from its own layout; its title and go button are looked up in this
        // view, not in the main view.
        View view1 = inflateView(R.layout.gungun_rank_head_title_background);

        txtPopular = (TextView) view1.findViewById(R.id.txt_popular);
        txtPopular.setText("人气滚滚文章");
        navBack = (ImageView) view.findViewById(R.id.nav_back_h);
        navBack.setOnClickListener(this);
        btnGo = (TextView) view1.findViewById(R.id.bth_go_h);
        btnGo.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.swipe_target);

        // Added before setAdapter, which older ListView versions require for header views.
        listView.addHeaderView(view1);

        rankList = new ArrayList<ImgRankInfo>();
        adapter = new ImgRankAdapter(rankList);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);
        return view;
    }

    @Override
    protected void loadData() {
        // Needs createView to have run first, because the callback writes into rankList and
        // adapter.
        HttpClient.post().url(ApiConfig.ARTICLE_LIST_URL).addParam("type", "2").build()
                .execute(new ImgRankCallback(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_back_h:
            pop();

            break;
        case R.id.bth_go_h:
            // Opens the article ranking; its own go button opens this page again, so each tap
            // pushes a new page.
            start(new NovRankFragment());
            break;

        default:
            break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header. Example: a header plus 10 rows gives a count of 11, so the
        // toast appears when row index 10 is the last one visible.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            AppUtils.showToast(getContext(), R.string.slideBottom);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first_visibleItem, int visibleItemCount,
            int totalItem_count) {

    }

    /**
     * Casts the parser result to the list type named inside ImgRankTypeToken.
     */
    public List<ImgRankInfo> parseImgRank(String response) {
        Type type = new ImgRankTypeToken(this).getType();
        return (List<ImgRankInfo>) ResponseParser.parseBean(response, type);
    }

    class ImgRankAdapter extends DataAdapter {

        public ImgRankAdapter(List data) {
            super(data);
        }

        @Override
        public ViewHolder createItemHelper() {
            // Each row holder receives this fragment through self.
            return new ImgRankHolder(self);
        }

    }

}
