/*
 * Lists the current user's subscribed tags with pull-to-refresh, load-more, and an edit mode for
 * deleting several tags at once. loadPage fetches a page and SubscribeLoadCallback applies it and
 * advances nextOffset. deleteSelected sends the chosen ids and DeleteTagsCallback removes them
 * once the server confirms. The tags list, the adapter and the selectedPositions map are shared
 * with those callbacks and the adapter. Selection is kept by list position, which is why refresh
 * and load-more first turn edit mode off and clear it. refreshState keeps the delete button and
 * the select-all box in step with the selection.
 */
package cn.qualelor.gungun.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.SubscribeTagAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.view.GoTopRecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubscribeFragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		SubscribeTagAdapter.TagCheckListener, OnRefreshListener,
		OnLoadMoreListener {

	private String logTag = "FragmentMySubscribe";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(logTag);
	}

	ImageView emptyView;

	@Override
	protected View createView() {
		View view = inflateView(R.layout.fragment_my_subscribe);
		bindViews(view);
		return view;
	}

	@Override
	protected void loadData() {
	}

	private TextView titleLabel;
	private ImageView backButton;
	SwipeToLoadLayout refreshLayout;
	private GoTopRecyclerView recyclerView;

	/**
	 * Shared with the adapter and both callbacks. The keys of selectedPositions index into this
	 * list.
	 */
	List<Tag> tags;
	SubscribeTagAdapter adapter;
	/**
	 * Start offset for the next load-more. SubscribeLoadCallback sets it from the server's end
	 * value, and refresh resets it to 0.
	 */
	int nextOffset;
	CheckBox editCheckBox;
	private LinearLayout bottomLayout;
	CheckBox selectAllBox;
	private Button deleteButton;
	private AppContext appContext;
	private ImageView stickTopView;

	// Checked item positions; the value only marks the position as selected
	private HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();
	private boolean editMode = false;

	private void bindViews(final View view) {
		titleLabel = (TextView) view.findViewById(R.id.content_oneLook_lable);
		backButton = (ImageView) view.findViewById(R.id.nav_back_h);

		editCheckBox = (CheckBox) view.findViewById(R.id.cb_my_subscribe);
		bottomLayout = (LinearLayout) view
				.findViewById(R.id.ll_subcribe_buttom_layout);
		selectAllBox = (CheckBox) view.findViewById(R.id.ck_subscribe_allsel);
		deleteButton = (Button) view.findViewById(R.id.btn_subscribe_del);
		emptyView = (ImageView) view.findViewById(R.id.zero);

		refreshLayout = (SwipeToLoadLayout) view
				.findViewById(R.id.swipeToLoadLayout);
		recyclerView = (GoTopRecyclerView) view
				.findViewById(R.id.swipe_target);
		stickTopView = (ImageView) view.findViewById(R.id.stick_top);
		recyclerView.setScrollListener(stickTopView);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		recyclerView.setLayoutManager(layoutManager);
		tags = new ArrayList<Tag>();
		adapter = new SubscribeTagAdapter(tags);
		// The adapter is handed this fragment's selection map, so marks made here show in its
		// rows.
		adapter.setCheckedStates(selectedPositions);
		recyclerView.setAdapter(adapter);
		appContext = AppUtils.getAppContext(getActivity());
		// The first page is requested as soon as the views are bound, replacing the list
		// (add=false) from offset 0.
		loadPage(0, false);

		titleLabel.setText(R.string.my_subscribe_flag);
		backButton.setOnClickListener(this);
		editCheckBox.setOnCheckedChangeListener(this);
		selectAllBox.setOnCheckedChangeListener(this);
		adapter.setListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		nextOffset = 0;
		// Unchecking the edit toggle fires onCheckedChanged, which leaves edit mode and clears the
		// selection before rows are replaced. CompoundButton notifies only when the state actually
		// changes.
		editCheckBox.setChecked(false);
		loadPage(nextOffset,false);
	}

	@Override
	public void onLoadMore() {
		editCheckBox.setChecked(false);
		loadPage(nextOffset,true);
	}

	/**
	 * Requests the page at offset for the current user; add tells the callback to append rather
	 * than replace. With no AppContext, or a user id of 0, it only shows a failure toast and sends
	 * nothing.
	 */
	private void loadPage(int offset, boolean add) {
		if (appContext == null) {
			Log.i(logTag, "AppContext is null");
			AppUtils.showToast(getActivity(), R.string.get_data_fail);
		} else {
			int userId = appContext.getUserId();
			if (userId == 0) {
				Log.i(logTag, "userid is 0");
				AppUtils.showToast(getActivity(), R.string.get_data_fail);
			} else {
				HttpClient.get().url(ApiConfig.USER_TAG_LIST_ALT_URL)
						.addParam("userid", String.valueOf(userId))
						.addParam("start", String.valueOf(offset)).build()
						.execute(new SubscribeLoadCallback(this, offset, add));
			}
		}
	}

	/**
	 * Walks positions in order and collects each selected tag, building the id string with a
	 * trailing comma. Example: with tag ids 5, 8 and 9 and positions 0 and 2 selected, it sends
	 * "5,9," and passes the two Tag objects to the callback.
	 */
	private void deleteSelected() {
		final int userId = appContext.getUserId();
		if (tags == null || tags.size()==0) {
			return;
		}
		String tagIds = "";
		ArrayList tagsDel = new ArrayList();
		tagsDel.clear();
		for (int index = 0; index < tags.size(); index++) {
			// A null lookup means this position is not selected.
			if (selectedPositions.get(index) == null) {
				continue;
			}
			Tag tag = tags.get(index);
			tagIds += tag.tag_id + ",";
			tagsDel.add(tag);
		}
		HttpClient.post().url(ApiConfig.DEL_USER_TAG_URL)
				.addParam("userid", String.valueOf(userId))
				.addParam("tag_id", tagIds).build()
				.execute(new DeleteTagsCallback(this, tagsDel));
	}

	/**
	 * Edit mode shows the bottom bar. Leaving it unchecks select-all, which runs selectAll(false)
	 * through onCheckedChanged, and then clears the selection again, so no marks outlive edit
	 * mode.
	 */
	void setEditMode(boolean isChecked) {
		editMode = isChecked;
		if (isChecked) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
			selectAllBox.setChecked(false);
			selectedPositions.clear();
		}
		if (adapter != null) {
			adapter.setEditable(isChecked);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Checking the box marks every current position and relabels it as cancel-all. Unchecking
	 * clears all marks and restores the label. Rows appended later by load-more are not marked.
	 */
	private void selectAll(boolean isChecked) {
		if (isChecked && tags != null) {
			selectedPositions.clear();
			for (int index = 0; index < tags.size(); index++) {
				selectedPositions.put(index, 100);
			}
			refreshState();
			selectAllBox.setText(R.string.bs_cancel_all_sel);
		} else {
			selectedPositions.clear();
			refreshState();
			selectAllBox.setText(R.string.bs_all_sel);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_my_subscribe:
			setEditMode(isChecked);
			break;
		case R.id.ck_subscribe_allsel:
			selectAll(isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws the rows and lets the delete button take taps only while something is selected.
	 * Select-all is enabled only when the list is non-null and non-empty.
	 */
	final void refreshState() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (selectedPositions.size() > 0) {
			deleteButton.setClickable(true);
		} else {
			deleteButton.setClickable(false);
		}

		if (tags != null) {
			if (tags.size() > 0) {
				selectAllBox.setEnabled(true);
			} else {
				selectAllBox.setEnabled(false);
			}
		} else {
			selectAllBox.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_subscribe_del:
			// Tapping delete with nothing selected only shows a hint toast.
			if (selectedPositions.size() == 0) {
				AppUtils.showToast(getContext(), R.string.noSelectLab);
			} else {
				deleteSelected();
			}
			break;
		case R.id.nav_back_h:
			pop();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTagClick(int position) {
		// In edit mode a tap toggles this position's mark. Otherwise it opens the tag page with
		// request code 246 and passes the position, so the result can name the row.
		if (editMode) {
			if (selectedPositions.get(position) == null) {
				selectedPositions.put(position, 100);
			} else {
				selectedPositions.remove(position);
			}
			refreshState();
		} else {
			startForResult(
					LabelOneLookFragment.newInstanceAt(
							String.valueOf(tags.get(position).tag_id),
							position, "subscribe"), 246);
		}

	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// The tag page returns its position and whether the user is still subscribed, and an
		// unsubscribed tag is removed locally. Example: removing position 2 of 5 leaves 4 rows, so
		// notifyItemRangeChanged(2, 2) rebinds rows 2 and 3. Removing the last row skips that
		// call.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 246) {
				boolean isSubscribe = data.getBoolean("subscribe");
				int position = data.getInt("position");
				if (!isSubscribe) {
					tags.remove(position);
					adapter.notifyItemRemoved(position);
					if (position != tags.size()) {
						adapter.notifyItemRangeChanged(position, tags.size() - position);
					}
				}
				// The edit toggle is hidden once the list ends up empty.
				if (tags.size()==0) {
					editCheckBox.setVisibility(View.GONE);
				}
			}
		}
	}
}
