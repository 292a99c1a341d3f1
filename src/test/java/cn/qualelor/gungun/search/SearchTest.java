/*
 * Drives the search screen through Robolectric: each test seeds users, sets and works through
 * Discover and TestServer, then opens the screen from the discover page's search bar. open() fills
 * the main and screen fields that page(), type() and search() read, so every test calls it before
 * touching the screen. The content and user tabs are child fragments of SearchFragment2 and are
 * found by class. type() only changes the shared input so suggestions appear, while search() also
 * fires the keyboard's search action. Server state is checked by posting search_info as the
 * logged-in user and matching text in the returned JSON.
 */
package cn.qualelor.gungun.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.Relation;
import cn.qualelor.gungun.bean.SearchContentData;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.bean.SearchUserInfo;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.adapter.SearchResultAdapter2;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment2;
import cn.qualelor.gungun.ui.fragment.search.SearchUserFragment;

/** The search screen: hot data, suggestions by type, content and user search, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity main;
    private SearchFragment2 screen;

    /**
     * A null loginAs opens the screen logged out; any other name is logged in before the search
     * bar is clicked.
     */
    private void open(String loginAs) {
        main = Discover.start();
        if (loginAs != null) Discover.login(main, loginAs);
        Discover.found(main).getView().findViewById(R.id.rl_found_search).performClick();
        // The click's page change has to run before findFragment can see the new SearchFragment2.
        TestServer.settle();
        screen = main.findFragment(SearchFragment2.class);
    }

    /**
     * Returns the first child fragment of the open search screen that is an instance of cls, so
     * open must have run first. When none matches it throws an AssertionError carrying the class's
     * simple name, which names the missing tab in the failure.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Changes the text only, so text listeners such as suggestions run but no search is sent.
     */
    private void type(String text) {
        ((EditText) screen.getView().findViewById(R.id.et_search)).setText(text);
    }

    /**
     * The text is set first and the search action is then sent through onEditorAction, the same
     * path as the keyboard's search key.
     */
    private void search(String text) {
        EditText input = (EditText) screen.getView().findViewById(R.id.et_search);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Needs the fragment's view to be created; getView is null before that and the lookup would
     * throw.
     */
    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void openingShowsHotTagsAndUsersAndSuggestionsSplitByType() throws Exception {
        TestServer.base();
        int author = Discover.user("星空迷");
        Discover.publish(author, "夜空画集", "星空,夜晚");
        open(null);
        SearchFragment content = page(SearchFragment.class);
        SearchUserFragment users = page(SearchUserFragment.class);
        RelativeLayout hotTags = (RelativeLayout) view(content, R.id.rl_search_recommand_lable);
        // Waits until the first child of the hot tag layout holds views of its own, not just until
        // a container has been added.
        TestServer.waitFor(() -> hotTags.getChildCount() > 0 && ((ViewGroup) hotTags.getChildAt(0)).getChildCount() > 0);
        assertTrue(Discover.count(users.getView(), R.id.lv_users) > 0);

        // content tab: only tag suggestions (type 1)
        type("星空");
        ListView tagSuggestions = (ListView) view(content, R.id.lv_search_lenovo);
        TestServer.waitFor(() -> tagSuggestions.getVisibility() == View.VISIBLE);
        // Every suggestion row must be a tag (type 1). An empty adapter would pass the loop, so
        // the wait for VISIBLE above is the only check that rows exist.
        for (int i = 0; i < tagSuggestions.getAdapter().getCount(); i++) {
            assertEquals(1, ((Relation) tagSuggestions.getAdapter().getItem(i)).type);
        }
        // a picked suggestion shows its results, and no suggestions come back over them
        tagSuggestions.performItemClick(null, 0, 0);
        TestServer.settle();
        assertEquals(View.VISIBLE, view(content, R.id.ll_search_content).getVisibility());
        assertEquals(View.GONE, tagSuggestions.getVisibility());
        // user tab: only user suggestions (type 2)
        ((ViewPager) screen.getView().findViewById(R.id.vp_et_search)).setCurrentItem(1);
        // Clearing first makes the second call a change from empty to 星空 while the user tab is
        // current.
        type("");
        type("星空");
        ListView userSuggestions = (ListView) view(users, R.id.lv_search_user_lenovo);
        TestServer.waitFor(() -> userSuggestions.getVisibility() == View.VISIBLE);
        // The user created at the start of the test is expected as the first user suggestion.
        assertEquals("星空迷", ((Relation) userSuggestions.getAdapter().getItem(0)).name);
        assertEquals(2, ((Relation) userSuggestions.getAdapter().getItem(0)).type);
    }

    @Test
    public void contentSearchShowsTagsAndPagedSetsOrTheEmptyView() throws Exception {
        TestServer.base();
        int author = Discover.user("search_pager1");
        // Sets 翻页集1 to 翻页集12, plus 翻页集13 below: thirteen matching sets, so one page of 10 and then
        // 3.
        for (int i = 1; i <= 12; i++) Discover.publish(author, "翻页集" + i, "翻页,页码");
        // the newest set (first row) holds seven works
        int big = Discover.publish(author, "翻页集13", "翻页,页码");
        // Adds works 第2张 to 第7张 (six of them) to set big, next to its first work, giving the seven
        // works the comment above counts.
        for (int i = 2; i <= 7; i++) TestServer.post("Release", "releaseWork", "userid", String.valueOf(author),
                "work_total_id", String.valueOf(big), "work_title", "第" + i + "张", "work_tag", "", "page_count", "1");
        open(null);
        SearchFragment content = page(SearchFragment.class);
        search("翻页");
        RecyclerView sets = (RecyclerView) view(content, R.id.rv_search_sampReels);
        // The first page holds ten of the thirteen sets.
        TestServer.waitFor(() -> sets.getAdapter().getItemCount() == 10);
        assertTrue(Discover.count(content.getView(), R.id.lv_lables) > 0);
        // six cells, the sixth the "more" overlay; the same row then bound to a set without works is empty
        RecyclerView.ViewHolder row = sets.getAdapter().createViewHolder(sets, 0);
        sets.getAdapter().bindViewHolder(row, 0);
        ViewGroup grid = (ViewGroup) row.itemView.findViewById(R.id.freSizeLayout);
        assertEquals(6, grid.getChildCount());
        assertTrue(grid.getChildAt(5).findViewById(R.id.img_roll) instanceof android.widget.ImageView);
        ((SearchResultAdapter2) sets.getAdapter()).results.get(1).work.clear();
        sets.getAdapter().bindViewHolder(row, 1);
        assertEquals(0, grid.getChildCount());

        // next page, then a new sort starts again from the first page
        content.onLoadMore();
        // The second page brings the remaining three sets: 10 + 3 = 13.
        TestServer.waitFor(() -> sets.getAdapter().getItemCount() == 13);
        content.onLoadMore();
        TestServer.settle();
        assertEquals(13, sets.getAdapter().getItemCount());
        // A new sort reloads from the first page, so the count falls back to 10 instead of growing
        // past 13.
        view(content, R.id.search_hot).performClick();
        TestServer.waitFor(() -> sets.getAdapter().getItemCount() == 10);

        // A query with no match shows the zero view and hides the result content.
        search("没有这种内容");
        TestServer.waitFor(() -> view(content, R.id.zero).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(content, R.id.ll_search_content).getVisibility());
    }

    @Test
    public void subscribeAResultTagAndCollectAResultSet() throws Exception {
        TestServer.base();
        int author = Discover.user("search_sub1");
        Discover.publish(author, "订阅画集", "订阅签,收藏签");
        Discover.user("search_reader1");
        // Subscribing and collecting are done as search_reader1, whose id the server checks below
        // read back.
        open("search_reader1");
        int me = ((AppContext) main.getApplication()).getUserId();
        SearchFragment content = page(SearchFragment.class);
        search("订阅签");
        ListView tags = (ListView) view(content, R.id.lv_lables);
        TestServer.waitFor(() -> tags.getAdapter().getCount() > 0);
        // getView builds a fresh row for item 0, and the subscribe icon's listener set there is
        // clicked directly.
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.roll_img_lable_subscribe).performClick();
        TestServer.waitFor(() -> {
            try {
                return TestServer.post("Work", "search_info", "userid", String.valueOf(me), "tag_name", "订阅签")
                        .contains("\"subscribe\":\"1\"");
            } catch (Exception e) {
                // post's exception is rethrown as an unchecked IllegalStateException from inside
                // the lambda.
                throw new IllegalStateException(e);
            }
        });

        // a subscribed tag asks before it cancels
        TestServer.waitFor(() -> "1".equals(((SearchContentData.Work_Tag) tags.getAdapter().getItem(0)).subscribe));
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.roll_img_lable_subscribe).performClick();
        // ShadowDialog gives the dialog shown most recently; item_delete is its confirming button.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.item_delete).performClick();
        TestServer.waitFor(() -> {
            try {
                return TestServer.post("Work", "search_info", "userid", String.valueOf(me), "tag_name", "订阅签")
                        .contains("\"subscribe\":\"0\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        RecyclerView sets = (RecyclerView) view(content, R.id.rv_search_sampReels);
        // The holder is created with item 0's own view type so that binding position 0 into it
        // matches.
        RecyclerView.ViewHolder row = sets.getAdapter().createViewHolder(sets, sets.getAdapter().getItemViewType(0));
        sets.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.img_collect).performClick();
        TestServer.waitFor(() -> {
            try {
                return TestServer.post("Work", "search_info", "userid", String.valueOf(me), "tag_name", "订阅签")
                        .contains("\"is_mark\":1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void userSearchPagesAndFollowsAFoundUser() throws Exception {
        TestServer.base();
        // Eleven matching users: ten on the first page and one more after the next page.
        for (int i = 1; i <= 11; i++) Discover.user("寻人" + i);
        // Both numbers start with 1320000015, which the search near the end matches; 13200000152
        // is also the account logged in below.
        Discover.user("13200000152");
        Discover.user("13200000153");
        open(null);
        SearchUserFragment users = page(SearchUserFragment.class);
        ((ViewPager) screen.getView().findViewById(R.id.vp_et_search)).setCurrentItem(1);
        // logged out, following a hot user asks for a login; made there, the follow then goes through
        ListView hot = (ListView) view(users, R.id.lv_users);
        // More than one row is needed so that index 1 exists when pick takes it.
        TestServer.waitFor(() -> hot.getAdapter().getCount() > 1);
        // a hot user other than 寻人1, the first search result below
        int pick = "寻人1".equals(((FoundHotUserData) hot.getAdapter().getItem(0)).nickname) ? 1 : 0;
        hot.getAdapter().getView(pick, null, hot).findViewById(R.id.foloow_me).performClick();
        TestServer.settle();
        // The first click, made logged out, opened the login page; the login is completed there.
        TestServer.logInOnPage(main, "13200000152", "secret1");
        TestServer.settle();
        // The item is read after the login, and the second click must set relation "1" on that
        // object; a hot user's relation is a string, a search result's an int.
        FoundHotUserData star = (FoundHotUserData) hot.getAdapter().getItem(pick);
        hot.getAdapter().getView(pick, null, hot).findViewById(R.id.foloow_me).performClick();
        TestServer.waitFor(() -> "1".equals(star.relation));

        search("寻人");
        ListView found = (ListView) view(users, R.id.lv_user);
        TestServer.waitFor(() -> found.getAdapter().getCount() == 10);
        users.onLoadMore();
        TestServer.waitFor(() -> found.getAdapter().getCount() == 11);
        // past the end: an empty page adds nothing
        users.onLoadMore();
        TestServer.settle();
        assertEquals(11, found.getAdapter().getCount());

        // The first search result is 寻人1, the user the hot-list pick above left unfollowed.
        SearchUserInfo.Work_total.Result first = (SearchUserInfo.Work_total.Result) found.getAdapter().getItem(0);
        assertEquals(0, first.relation);
        found.getAdapter().getView(0, null, found).findViewById(R.id.foloow_me).performClick();
        // The follow click is expected to change relation on the same result object.
        TestServer.waitFor(() -> first.relation == 1);
        // searched again, the result carries the follow (the search is sent as the user logged in here)
        users.onRefresh();
        TestServer.waitFor(() -> found.getAdapter().getItem(0) != first);
        assertEquals(1, ((SearchUserInfo.Work_total.Result) found.getAdapter().getItem(0)).relation);

        // the own row has no follow button; its view reused for the other user's row shows it again
        search("1320000015");
        TestServer.settle();
        int ownRow = 0;
        while (!"13200000152".equals(((SearchUserInfo.Work_total.Result) found.getAdapter().getItem(ownRow)).nickname)) ownRow++;
        View own = found.getAdapter().getView(ownRow, null, found);
        assertEquals(View.GONE, own.findViewById(R.id.foloow_me).getVisibility());
        // The own row's view is passed as convertView for the other user's row, so the follow
        // button must be made visible again.
        assertEquals(View.VISIBLE, found.getAdapter().getView(ownRow == 0 ? 1 : 0, own, found).findViewById(R.id.foloow_me).getVisibility());
    }

    @Test
    public void searchesAreKeptInHistoryAndRowsSearchAgainOrGo() throws Exception {
        TestServer.base();
        int author = Discover.user("search_hist1");
        Discover.publish(author, "历史画集", "历史签,旧事");
        open(null);
        search("历史签");
        AppContext app = (AppContext) main.getApplication();
        // Waits for the search to be saved in the app's data cache under its keyword.
        TestServer.waitFor(() -> names(app).contains("历史签"));

        // a new search screen lists it; tapping the row searches again
        screen.pop();
        TestServer.settle();
        open(null);
        SearchFragment content = page(SearchFragment.class);
        ListView history = (ListView) view(content, R.id.lv_search_history);
        assertEquals(1, history.getAdapter().getCount());
        // A real row view is passed so the item click listener gets a view to work with.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        RecyclerView sets = (RecyclerView) view(content, R.id.rv_search_sampReels);
        TestServer.waitFor(() -> sets.getAdapter().getItemCount() > 0);

        // deleting the row removes it from the list and the database
        history.getAdapter().getView(0, null, history).findViewById(R.id.del_one_history).performClick();
        // Checked right after the click, without waiting, so the removal must happen during the
        // click.
        assertEquals(0, history.getAdapter().getCount());
        assertFalse(names(app).contains("历史签"));
    }

    /**
     * Joins the cached search keywords, each followed by a comma; a null list gives an empty
     * string. Callers use contains, so a keyword inside a longer one also matches.
     */
    private static String names(AppContext app) {
        StringBuilder all = new StringBuilder();
        java.util.List<SearchHotKeyInfo> saved = app.getDataCache().getSearchContents();
        if (saved != null) for (SearchHotKeyInfo info : saved) all.append(info.getHotKeyName()).append(',');
        return all.toString();
    }

    @Test
    public void webPageLoadsTheGivenAddress() {
        TestServer.base();
        main = Discover.start();
        ProtocolFragment web = ProtocolFragment.newInstance("http://127.0.0.1/agreement.html");
        Discover.found(main).openPage(web);
        TestServer.settle();
        android.webkit.WebView page = (android.webkit.WebView) web.getView().findViewById(R.id.webview);
        // The Robolectric shadow records the last URL given to the WebView, which must be the
        // address passed to newInstance.
        assertEquals("http://127.0.0.1/agreement.html", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
