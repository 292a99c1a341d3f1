package cn.qualelor.gungun.ui.fragment.search;

import android.view.View;

import okhttp3.Call;

import cn.qualelor.gungun.net.callback.HttpCallback;

class SearchResultCallback extends HttpCallback {

    final SearchFragment fragment;

    SearchResultCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String result) {

        // Stored on the fragment, and onRefresh reads it to decide whether to reload history.
        fragment.searchData = fragment.parseSearchData(result);

        // && binds tighter than ||, so this means null data, or no tags together with no works.
        if (fragment.searchData == null
                || (fragment.searchData.work_tag == null || fragment.searchData.work_tag.size() == 0)
                && (fragment.searchData.work_total == null || fragment.searchData.work_total.result == null
                        || fragment.searchData.work_total.result.size() == 0)) {
            fragment.localHistoryLayout.setVisibility(View.GONE);
            fragment.lenovoListView.setVisibility(View.GONE);// 联想列表关闭
            fragment.contentLayout.setVisibility(View.GONE);
            fragment.aboutLablesLayout.setVisibility(View.GONE);
            fragment.aboutTitleLayout.setVisibility(View.GONE);

            // The zero layout is shown only when both tags and works are empty.
            fragment.zeroLayout.setVisibility(View.VISIBLE);
            return;
        }

        fragment.zeroLayout.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);

        if ((fragment.searchData.work_tag != null)
                && (fragment.searchData.work_tag.size() != 0)) {
            fragment.showTags(fragment.searchData.work_tag);
        } else {
            // With works but no tags, only the tag section is hidden.
            fragment.aboutLablesLayout.setVisibility(View.GONE);

        }
        if (fragment.searchData.work_total != null && fragment.searchData.work_total.result != null
                && fragment.searchData.work_total.result.size() != 0) {
            // A new search replaces the works instead of appending to them.
            fragment.workResults.clear();
            // The end of this page becomes the start offset for the next load-more.
            fragment.pageOffset = fragment.searchData.work_total.end;
            fragment.aboutTitleLayout.setVisibility(View.VISIBLE);
            fragment.opusTitleLayout.setVisibility(View.VISIBLE);
            fragment.localHistoryLayout.setVisibility(View.GONE);
            fragment.lenovoListView.setVisibility(View.GONE);
            fragment.workRecycler.setVisibility(View.VISIBLE);
            // Shows this page's size, e.g. 20 returned works display as "20", not a server total.
            fragment.opusNumText.setText(String.valueOf(fragment.searchData.work_total.result.size()));
            fragment.workResults.addAll(fragment.searchData.work_total.result);
            fragment.workAdapter.f();

        } else {
            fragment.opusTitleLayout.setVisibility(View.GONE);
            fragment.aboutTitleLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops pull-to-refresh after success or failure.
        fragment.swipeLayout.setRefreshing(false);
    }
}
