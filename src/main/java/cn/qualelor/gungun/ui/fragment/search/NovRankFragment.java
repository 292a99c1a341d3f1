/*
 * Shows a ranked list of articles, mirroring ImgRankFragment. Its header title names the
 * illustration ranking, and the header button opens ImgRankFragment. createView builds the list
 * around an empty rankList. loadData posts a request with type "1", and NovRankCallback appends
 * the results and notifies the adapter.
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
import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.fragment.found.NovRankHolder;
import cn.qualelor.gungun.util.ResponseParser;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NovRankFragment extends BaseFragment implements OnClickListener, OnScrollListener {

	private ImageView navBack;

	private TextView txtPopular;

	/**
	 * Shared with the adapter and appended to by NovRankCallback.
	 */
	ArrayList<NovRankInfo> rankList;

	private ListView listView;

	NovRankAdapter adapter;

	private SwipeToLoadLayout swipeLayout;

	private NovRankFragment self;

	protected String title = "FragmentNovRank";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(title);
	}

	@Override
	protected View createView() {

		View view = inflateView(R.layout.fragment_nov_rank);

		self = this;

		View view1 = inflateView(R.layout.gungun_rank_head_title_background);

		// This label sits in the main layout, while the header title below is set to a different
		// text.
		TextView txt = (TextView) view.findViewById(R.id.content_oneLook_lable);

		txt.setText("人气滚滚文章");

		TextView popularTitle = (TextView) view1.findViewById(R.id.txt_popular);

		popularTitle.setText("人气滚滚插画");

		navBack = (ImageView) view.findViewById(R.id.nav_back_h);
		// Despite the field name, this holds the header's go button, whose click opens
		// ImgRankFragment.
		txtPopular = (TextView) view1.findViewById(R.id.bth_go_h);

		navBack.setOnClickListener(this);
		txtPopular.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.swipe_target);

		// Added before setAdapter, which older ListView versions require for header views.
		listView.addHeaderView(view1);

		rankList = new ArrayList<NovRankInfo>();

		adapter = new NovRankAdapter(rankList);

		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);

		return view;
	}

	@Override
	protected void loadData() {

		// Uses a different endpoint and type value from ImgRankFragment.
		HttpClient.post().url(ApiConfig.ARTICLE_LIST_ALT_URL).addParam("type", "1").build()
				.execute(new NovRankCallback(this));

	}

	public List<NovRankInfo> parseNovRank(String response) {
		Type type = new NovRankTypeToken(this).getType();

		return (List<NovRankInfo>) ResponseParser.parseBean(response, type);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.nav_back_h) {

			pop();

		} else if (v.getId() == R.id.bth_go_h) {

			start(new ImgRankFragment());

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// getCount includes the header row, so the toast fires when the final data row is the last
		// one visible after scrolling stops.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			AppUtils.showToast(getContext(), R.string.slideBottom);

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisible_item, int visibleItemCount, int totalCount) {

	}

	class NovRankAdapter extends DataAdapter {

		public NovRankAdapter(List data) {
			super(data);
		}

		@Override
		public ViewHolder createItemHelper() {
			// Each row holder receives this fragment through self.
			return new NovRankHolder(self);
		}

	}



}
