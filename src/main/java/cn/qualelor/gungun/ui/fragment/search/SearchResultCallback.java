/*
 * Handles two kinds of reply, chosen by constructor: a full keyword search for SearchFragment, and
 * a suggestion lookup for SearchTextWatcher. A search reply is parsed into searchData. It then
 * either shows the no-result layout, or fills the fragment's tag and work lists and sets
 * pageOffset from the reply's end. Suggestion replies are numbered so that only the newest one is
 * applied. Each is split by type into the owner's tag and user lists and sent to whichever page of
 * its pager is showing.
 */
package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;

import okhttp3.Call;

import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import java.util.List;

class SearchResultCallback extends HttpCallback {

    final SearchFragment fragment;

    final SearchTextWatcher owner;

    final String keyword;

    /**
     * Shared by every instance. Each suggestion callback takes the next value, so a newer lookup
     * makes older replies stale.
     */
    private static int latestRelationRequest;

    private final int relationRequest;

    /**
     * Search mode: owner stays null, which is how onSuccess picks this path.
     */
    SearchResultCallback(SearchFragment fragment) {
        this.fragment = fragment;
        this.owner = null;
        this.keyword = null;
        this.relationRequest = 0;
    }

    /**
     * Suggestion mode: fragment stays null, so onFinish leaves the spinner alone.
     */
    SearchResultCallback(SearchTextWatcher owner, String keyword) {
        this.fragment = null;
        this.owner = owner;
        this.keyword = keyword;
        this.relationRequest = ++latestRelationRequest;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String result) {
        if (owner != null) {
            onRelations(result);
            return;
        }

        fragment.searchData = fragment.parseSearchData(result);

        // Shows no results when parsing failed or when both tags and works are empty. For example,
        // zero tags with an empty work list lands here, while zero tags with one work does not.
        if (fragment.searchData == null
                || (fragment.searchData.work_tag == null || fragment.searchData.work_tag.size() == 0)
                && (fragment.searchData.work_total == null || fragment.searchData.work_total.result == null
                        || fragment.searchData.work_total.result.size() == 0)) {
            fragment.localHistoryLayout.setVisibility(View.GONE);
            fragment.lenovoListView.setVisibility(View.GONE);// 联想列表关闭
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.aboutLablesLayout.setVisibility(View.GONE);
            fragment.aboutTitleLayout.setVisibility(View.GONE);

            fragment.zeroLayout.setVisibility(View.VISIBLE);
            return;
        }

        fragment.zeroLayout.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);

        // Tags are shown only when present; otherwise the tag section is hidden.
        if ((fragment.searchData.work_tag != null)
                && (fragment.searchData.work_tag.size() != 0)) {
            fragment.showTags(fragment.searchData.work_tag);
        } else {
            fragment.aboutLablesLayout.setVisibility(View.GONE);

        }
        if (fragment.searchData.work_total != null && fragment.searchData.work_total.result != null
                && fragment.searchData.work_total.result.size() != 0) {
            // Clearing first makes a new search replace the previous works instead of extending
            // them.
            fragment.workResults.clear();
            // The reply's end becomes the start of the next load-more page.
            fragment.pageOffset = fragment.searchData.work_total.end;
            fragment.aboutTitleLayout.setVisibility(View.VISIBLE);
            fragment.opusTitleLayout.setVisibility(View.VISIBLE);
            fragment.localHistoryLayout.setVisibility(View.GONE);
            fragment.lenovoListView.setVisibility(View.GONE);
            fragment.workRecycler.setVisibility(View.VISIBLE);
            // The works title shows how many works are in this reply.
            fragment.opusNumText.setText(String.valueOf(fragment.searchData.work_total.result.size()));
            fragment.workResults.addAll(fragment.searchData.work_total.result);
            fragment.workAdapter.notifyDataSetChanged();

        } else {
            fragment.opusTitleLayout.setVisibility(View.GONE);
            fragment.aboutTitleLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment != null) {
            fragment.swipeLayout.setRefreshing(false);
        }
    }

    private void onRelations(String json) {
        // Only the reply to the most recent relation request is shown.
        if (relationRequest != latestRelationRequest) {
            return;
        }

        try {
            @SuppressWarnings("unchecked")
            List<Relation> relations = (List<Relation>) ResponseParser.parseBean(json,
                    new SearchRelationType(this).getType());
            if (relations != null && relations.size() != 0) {
                for (int i = 0; i < relations.size(); i++) {
                    // Type 1 (tags) goes to tagRelations and type 2 (users) to userRelations. Any
                    // other type is dropped.
                    if (relations.get(i).type == 1) {
                        owner.searchFragment.tagRelations.add(relations.get(i));
                    } else if (relations.get(i).type == 2) {
                        owner.searchFragment.userRelations.add(relations.get(i));
                    }
                }
                // tagRelations feed the first page and userRelations the second. An empty list for
                // the shown page resets it to the keyword state.
                if (owner.searchFragment.viewPager.getCurrentItem() == 0) {
                    if (owner.searchFragment.tagRelations == null
                            || owner.searchFragment.tagRelations.size() == 0) {
                        owner.searchFragment.pagerAdapter.getFirstFragment().resetSearch(
                                keyword);
                    } else {
                        owner.searchFragment.pagerAdapter.getFirstFragment().showRelations(
                                owner.searchFragment.tagRelations, keyword);
                    }
                } else {
                    if (owner.searchFragment.userRelations == null
                            || owner.searchFragment.userRelations.size() == 0) {
                        owner.searchFragment.pagerAdapter.getSecondFragment().showResultState(
                                keyword);
                    } else {
                        owner.searchFragment.pagerAdapter.getSecondFragment().showLenovo(
                                owner.searchFragment.userRelations, keyword);
                    }

                }

            } else {
                // A null or empty reply resets whichever page is showing, using the keyword this
                // lookup was made for.
                if (owner.searchFragment.viewPager.getCurrentItem() == 0) {
                    owner.searchFragment.pagerAdapter.getFirstFragment().resetSearch(keyword);

                } else {
                    owner.searchFragment.pagerAdapter.getSecondFragment().showResultState(keyword);

                }
            }
        } catch (Exception e) {
            // Parse or view errors are only logged.
            e.printStackTrace();
        }

    }
}
