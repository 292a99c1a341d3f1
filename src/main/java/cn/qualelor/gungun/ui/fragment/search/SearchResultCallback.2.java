package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.net.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.List;

import okhttp3.Call;

/**
 * Handles the relation reply for one keyword. The keyword is captured when the request is sent,
 * not read back from the box.
 */
class SearchResultCallback extends HttpCallback {

	final SearchTextWatcher owner;

	final String keyword;

	SearchResultCallback(SearchTextWatcher owner, String keyword) {

		super();
		this.owner = owner;
		this.keyword = keyword;
	}

	/**
	 * Failures are ignored, so the page keeps its current state.
	 */
	@Override
	public void onFailure(Call call, Exception e) {

	}

	@Override
	public void onSuccess(String json) {

		try {
			@SuppressWarnings("unchecked")
			List<Relation> relations = (List<Relation>) GsonParser.parse(owner.searchFragment.getContext(), json,
					new SearchRelationType(this).getType());
			if (relations != null && relations.size() != 0) {
				for (int i = 0; i < relations.size(); i++) {
					// Type 1 goes to userRelations and type 2 to tagRelations. Any other type is
					// dropped.
					if (relations.get(i).type == 1) {
						owner.searchFragment.userRelations.add(relations.get(i));
					} else if (relations.get(i).type == 2) {
						owner.searchFragment.tagRelations.add(relations.get(i));
					}
				}
				// userRelations feed the first page and tagRelations the second. An empty list for
				// the shown page resets it to the keyword state.
				if (owner.searchFragment.viewPager.getCurrentItem() == 0) {
					if (owner.searchFragment.userRelations == null
							|| owner.searchFragment.userRelations.size() == 0) {
						owner.searchFragment.pagerAdapter.getFirstFragment().resetSearch(
								keyword);
					} else {
						owner.searchFragment.pagerAdapter.getFirstFragment().showRelations(
								owner.searchFragment.userRelations, keyword);
					}
				} else {
					if (owner.searchFragment.tagRelations == null
							|| owner.searchFragment.tagRelations.size() == 0) {
						owner.searchFragment.pagerAdapter.getSecondFragment().showResultState(
								keyword);
					} else {
						owner.searchFragment.pagerAdapter.getSecondFragment().showLenovo(
								owner.searchFragment.tagRelations, keyword);
					}

				}

			} else {
				if (owner.searchFragment.viewPager.getCurrentItem() == 0) {
					owner.searchFragment.pagerAdapter.getFirstFragment().resetSearch(keyword);

				} else {
					owner.searchFragment.pagerAdapter.getSecondFragment().showResultState(keyword);

				}
			}
		} catch (Exception e) {
			// Parse and display errors are only printed. The UI is left as it was.
			e.printStackTrace();
		}

	}

}
