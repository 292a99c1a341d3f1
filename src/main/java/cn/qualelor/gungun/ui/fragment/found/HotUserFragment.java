/*
 * Shows the hot user list with a button that fetches a fresh batch. One hotUsers list is shared by
 * the adapter, by bindData and by HotUserListCallback. Both writers clear and refill it in place,
 * so the adapter keeps the same list reference. A follow tap goes from a row's
 * FollowButtonClickListener to HotUserAdapter.onPositionSelected, which asks to confirm an
 * unfollow or follows at once. updateFollow then posts the request, and FollowCallback writes the
 * new relation and refreshes the list.
 */
package cn.qualelor.gungun.ui.fragment.found;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.common.AppConstants;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.common.ViewInflater;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.ui.adapter.DataAdapter;
import cn.qualelor.gungun.ui.base.BaseFragment;
import cn.qualelor.gungun.ui.base.ViewHolder;
import cn.qualelor.gungun.ui.view.DeleteConfirmDialog;
import cn.qualelor.gungun.ui.widget.MessageToast;

import java.util.ArrayList;
import java.util.List;

public class HotUserFragment extends ViewHolder {
	
	private ListView userListView;
	
	
	/**
	 * Created in createView, so bindData and the roll callback depend on createView having run.
	 */
	List<FoundHotUserData> hotUsers;
	HotUserAdapter adapter;
	private AppContext appContext;
	
	private TextView rollButton;
	
	private List<FoundHotUserData> fetchedUsers;
	
	/**
	 * Built from the owner's context; FollowCallback shows it after a follow reply.
	 */
	final MessageToast loadingDialog;
	
	public HotUserFragment(BaseFragment owner) {
		super(owner);
		loadingDialog = new MessageToast(owner.getContext());
	}

	@Override
	protected void init() {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData() {
		fetchedUsers = (ArrayList<FoundHotUserData>)getData();
		// A null or empty result leaves the current rows in place.
		if (fetchedUsers == null || fetchedUsers.size() == 0) {
			return;
		}
		hotUsers.clear();
		hotUsers.addAll(fetchedUsers);
		adapter.notifyDataSetChanged();
	}

	@Override
	public View createView() {
		View view = ViewInflater.inflate(R.layout.hodler_found_lady_haunt);
		hotUsers = new ArrayList<>();
		appContext = AppUtils.getAppContext((Context) context);
		
		userListView = (ListView) view.findViewById(R.id.lv_hotUser);
		rollButton = (TextView) view.findViewById(R.id.roll_one_roll);
		rollButton.setOnClickListener(new RollClickListener());
		adapter = new HotUserAdapter(hotUsers);
		userListView.setAdapter(adapter);
		return view;
	}
	
	/**
	 * Adapter over hotUsers; it also receives every row's follow taps and sends the follow
	 * requests.
	 */
	class HotUserAdapter extends DataAdapter implements HotUserHolder.OnPositionSelectedListener {
		// Enclosing holder, reached by the request callbacks
		final HotUserFragment outer = HotUserFragment.this;
		
		private List<FoundHotUserData> userList;
		
		private DeleteConfirmDialog dialog;
		
		int followType;
		
		public HotUserAdapter(List mDataList) {
			super(mDataList);
			userList = mDataList;
		}
		
		@Override
		public ViewHolder createItemHelper() {
			// Each row holder reports follow taps back to this adapter.
			HotUserHolder holder = new HotUserHolder(fragment);
			holder.setListener(this);
			return holder;
		}

		@Override
		public void onPositionSelected(int position) {
			FoundHotUserData data = userList.get(position);
			// Relation "1" or "2" marks an existing follow, so a confirmation dialog runs the
			// unfollow on confirm; any other relation, "0" included, follows at once.
			if (data.relation.equals("1") || data.relation.equals("2")) {
				dialog = new DeleteConfirmDialog(fragment.getActivity());
				dialog.setConfirmListener(new HotUserFollowConfirmListener(this, data));
				dialog.show();
			} else {
				// followType is shared by all rows and kept by each FollowCallback, so it is set
				// before every request.
				followType = AppConstants.FOLLOW_TYPE_FOLLOW;
				updateFollow(data);
			}
		}
		
		/**
		 * Posts the current user id, followType and the target's userid. FollowCallback copies
		 * followType when it is built, so later changes to the field do not affect this request.
		 */
		void updateFollow(FoundHotUserData data) {
			HttpClient.post().url(ApiConfig.USER_OPERATE_URL)
				.addParam("userid", String.valueOf(appContext.getUserId()))
				.addParam(AppConstants.PARAM_FOLLOW_TYPE, String.valueOf(followType))
				.addParam(AppConstants.PARAM_TARGET_USER_ID, String.valueOf(data.userid))
				.build().execute(new FollowCallback(this, data));
		}
	}
	
	class RollClickListener implements View.OnClickListener {
		// Enclosing holder, reached by the request callback
		final HotUserFragment outer = HotUserFragment.this;

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.roll_one_roll) {
				// Requests a new batch for the current user; on success, HotUserListCallback
				// replaces the contents of hotUsers.
				HttpClient.get().url(ApiConfig.HOT_USER_WORK_URL)
					.addParam("userid", String.valueOf(appContext.getUserId()))
					.build().execute(new HotUserListCallback(this));
			}
		}
		
	}
}
