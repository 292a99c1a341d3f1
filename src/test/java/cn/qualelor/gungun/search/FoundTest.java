/*
 * These Robolectric tests drive the discover tab of MainActivity against a TestServer. Each test
 * first calls TestServer.base(), seeds users and work sets through the Discover helpers, and only
 * then starts the activity, so the first fetches already see that data. After each action the
 * tests wait with TestServer.waitFor or settle before reading anything. They read adapters
 * directly (getView, createViewHolder and bindViewHolder) and reach FlyBanner's private fields by
 * reflection. Navigation is checked by looking the expected fragment up with main.findFragment
 * after a click and a settle.
 */
package cn.qualelor.gungun.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.db.CacheTable;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.ui.fragment.search.ImgRankFragment;
import cn.qualelor.gungun.ui.fragment.search.NovRankFragment;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment2;
import cn.qualelor.gungun.ui.view.FlyBanner;

/** The discover tab: its sections from the server, refresh, cache, banner, ranking, hot users. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

    /**
     * Needs the fragment's view to exist, so it may only be called after Discover.start has
     * returned the activity.
     */
    private static View section(FoundFragment found, int container) {
        return found.getView().findViewById(container);
    }

    @Test
    public void discoverPageFillsItsSectionsAndCachesThem() throws Exception {
        TestServer.base();
        int author = Discover.user("found_author1");
        Discover.publish(author, "晨光画集", "晨光,清晨");
        // a recommended set with a desc (its text) is a 滚梁 recommendation row with its two tags as chips
        int text = Discover.publish(author, "晨光文集", "晨光,清晨", new String(new char[233]).replace('\0', '晨'));
        // The author runs this operate call on its own text set before the app starts, so the
        // first load of the recommended list already includes it.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(author), "operate_type", "5",
                "operate_id", String.valueOf(text));
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        // Only the hot grid is waited on. The other sections are asserted below without waiting,
        // so they must be filled by the time this grid has items.
        TestServer.waitFor(() -> Discover.count(section(found, R.id.fl_found_hotlable), R.id.hot_images) > 0);
        ListView recommended = (ListView) section(found, R.id.fl_found_gunliang_recommand).findViewById(R.id.lv_gunLSquare);
        View row = recommended.getAdapter().getView(0, null, recommended);
        // The chip container's first child holds one child per tag, and the set was published with
        // two comma-separated tags.
        assertEquals(2, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.rl_found_lables)).getChildAt(0)).getChildCount());

        assertTrue(Discover.count(section(found, R.id.fl_hand_one_roll), R.id.rv_one_roll) > 0);
        assertTrue(Discover.count(section(found, R.id.fl_found_fancy_roll), R.id.found_ll_fanRoll) > 0);
        assertTrue(Discover.count(section(found, R.id.fl_found_lady_haunt), R.id.lv_hotUser) > 0);
        AppContext app = (AppContext) main.getApplication();
        // Slots 1 to 3 must each hold non-empty cached data, because the offline start below can
        // only show what was stored here.
        for (int slot = 1; slot <= 3; slot++) {
            assertFalse("cache slot " + slot, CacheTable.readCacheData(app.getDataCache(), slot).isEmpty());
        }

        // pull to refresh: the spinner stops once all three answers are in again; the recommendation
        // taken back meanwhile, the recommended list is emptied
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(author), "operate_type", "6",
                "operate_id", String.valueOf(text));
        SwipeToLoadLayout refresh = (SwipeToLoadLayout) found.getView().findViewById(R.id.swipeToLoadLayout);
        // Setting refreshing programmatically stands in for the pull gesture.
        refresh.setRefreshing(true);
        TestServer.waitFor(() -> !refresh.isRefreshing());
        // This is the same ListView found before the refresh, so the check reads the live list
        // after the new answers arrived.
        assertEquals(0, recommended.getCount());

        // offline: the next start shows the cached sections
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity started next finds no connection and must fall back
        // to the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Discover.start();
        FoundFragment cached = Discover.found(offline);
        // There is no waitFor here: the cached sections must already be filled once Discover.start
        // has settled.
        assertTrue(Discover.count(section(cached, R.id.fl_found_hotlable), R.id.hot_images) > 0);
        assertTrue(Discover.count(section(cached, R.id.fl_found_lady_haunt), R.id.lv_hotUser) > 0);
    }

    @Test
    public void hotSetsMoreReplacesTheGridAndCellsOpenTheirSets() throws Exception {
        TestServer.base();
        int author = Discover.user("found_more1");
        int recommended = 0;
        // After the loop, recommended holds the id of the fifth and last set.
        for (int i = 1; i <= 5; i++) recommended = Discover.publish(author, "更多集" + i, "更多,再来");
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(author), "operate_type", "5",
                "operate_id", String.valueOf(recommended));
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        View hot = section(found, R.id.fl_found_hotlable);
        RecyclerView grid = (RecyclerView) hot.findViewById(R.id.hot_images);
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // This is a snapshot of the first cell's texts, each followed by a bar, used to detect
        // that the grid was replaced.
        String first = Discover.cell(grid, 0);

        // In the hot section this button is the "more" action that reloads the grid.
        hot.findViewById(R.id.roll_one_roll).performClick();
        // If the server returned the same first set again, this wait would never succeed.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() > 0 && !first.equals(Discover.cell(grid, 0)));

        // the recommended set is listed among the collections, and a cell opens its set
        View collections = section(found, R.id.fl_found_gunliang_recommand);
        // The two counts are summed because the recommended set may appear in either the list or
        // the recycler view.
        TestServer.waitFor(() -> Discover.count(collections, R.id.lv_gunLSquare)
                + Discover.count(collections, R.id.GunL_RecucleView) > 0);
        // View type 0 is passed directly here, unlike Discover.cell, which asks the adapter for
        // the view type of the position.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.performClick();
        // The settle lets the click's fragment transaction run before the lookup.
        TestServer.settle();
        assertTrue(main.findFragment(KoroListFragment.class) != null);
    }

    @Test
    public void bannerTapsOpenThePageOfTheirKind() throws Exception {
        TestServer.base();
        int author = Discover.user("found_banner1");
        Discover.publish(author, "横幅画集", "横幅,海报");
        // The advert's target is built from the server's base address plus a query string, and the
        // web view must end up on exactly this address.
        String page = TestServer.base() + "?c=UserSetting&a=get_app_upload";
        // The thumb is sent as a relative path; the banner is expected to prefix it with the base
        // address and "cdn/".
        TestServer.post("workPic", "publish_advertise", "url", page, "thumb", "upload/cover/ad_1.jpg");
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        FlyBanner banner = (FlyBanner) section(found, R.id.fl_found_viewPager).findViewById(R.id.banner);
        // The listener is private, so reflection is the only way to reach it.
        Field field = FlyBanner.class.getDeclaredField("itemClickListener");
        field.setAccessible(true);
        // A non-null listener is the signal that the banner has been bound to the server's data.
        TestServer.waitFor(() -> {
            try {
                return field.get(banner) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // Calling onItemClick directly skips touch handling on the pager and picks items by index.
        FlyBanner.OnItemClickListener taps = (FlyBanner.OnItemClickListener) field.get(banner);
        // banner order from the server: newest set (2), newest work (3), newest user (4), busiest tag (5)
        taps.onItemClick(0);
        TestServer.settle();
        assertTrue(main.findFragment(KoroListFragment.class) != null);
        taps.onItemClick(1);
        TestServer.settle();
        assertTrue(main.findFragment(KoroPagesFragment.class) != null);
        taps.onItemClick(2);
        TestServer.settle();
        assertTrue(main.findFragment(OtherHomePageFragment.class) != null);
        taps.onItemClick(3);
        TestServer.settle();
        assertTrue(main.findFragment(LabelOneLookFragment.class) != null);
        // then the web page adverts (1), their pictures at full addresses
        Field items = FlyBanner.class.getDeclaredField("bannerItems");
        items.setAccessible(true);
        java.util.List<?> urls = (java.util.List<?>) items.get(banner);
        // For example, base + "cdn/" + "upload/cover/ad_1.jpg" is the expected entry.
        assertEquals(TestServer.base() + "cdn/upload/cover/ad_1.jpg", urls.get(urls.size() - 1));
        taps.onItemClick(urls.size() - 1);
        TestServer.settle();
        // The ProtocolFragment's web view must have loaded the advert's page address unchanged.
        assertEquals(page, ((android.webkit.WebView) main.findFragment(ProtocolFragment.class).getView()
                .findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void rankingPagesListSetsByTypeAndSwitch() throws Exception {
        TestServer.base();
        int author = Discover.user("found_rank1");
        // 21 sets of each type: the last row of each ranking is past the twenty badges
        for (int i = 0; i < 21; i++) {
            Discover.publish(author, "排行画集", "排行,图画");
            Discover.publish(author, "排行文集", "排行,文字", new String(new char[233]).replace('\0', '文'));
        }
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        section(found, R.id.fl_img_or_nov_rank).findViewById(R.id.img_found_img_rank).performClick();
        TestServer.settle();
        ImgRankFragment img = main.findFragment(ImgRankFragment.class);
        // The ranking list uses the swipe_target id inside ImgRankFragment.
        ListView rows = (ListView) img.getView().findViewById(R.id.swipe_target);
        // one header row plus the picture sets
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1);

        // a row opens its work set, a tag chip its tag page
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.rl_img_rank).performClick();
        TestServer.settle();
        assertTrue(main.findFragment(KoroListFragment.class) != null);
        // Popping before the next click keeps the next findFragment check from being met by a
        // leftover fragment.
        main.findFragment(KoroListFragment.class).pop();
        TestServer.settle();
        row.findViewById(R.id.lableText).performClick();
        TestServer.settle();
        assertTrue(main.findFragment(LabelOneLookFragment.class) != null);
        main.findFragment(LabelOneLookFragment.class).pop();
        TestServer.settle();
        // the first row's view reused for the 21st row shows no badge
        View reused = rows.getAdapter().getView(21, rows.getAdapter().getView(1, null, rows), rows);
        assertNull(((ImageView) reused.findViewById(R.id.rank_icon)).getDrawable());

        // the header's button switches to the text ranking, whose rows hold text sets only
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bth_go_h).performClick();
        TestServer.settle();
        NovRankFragment nov = main.findFragment(NovRankFragment.class);
        ListView novRows = (ListView) nov.getView().findViewById(R.id.swipe_target);
        // The wait covers both the fragment being attached and the adapter being set, since the
        // switch is asynchronous.
        TestServer.waitFor(() -> nov.isAdded() && novRows.getAdapter() != null);
        // The loop starts at 1 to skip the header, and every remaining title must differ from the
        // picture sets' title.
        for (int i = 1; i < novRows.getAdapter().getCount(); i++) {
            assertNotEquals("排行画集", ((NovRankInfo) novRows.getAdapter().getItem(i)).title);
        }
        // This is the same reuse check as in the picture ranking: row 1's badge view is given to
        // the 21st set.
        View novReused = novRows.getAdapter().getView(21, novRows.getAdapter().getView(1, null, novRows), novRows);
        assertNull(((ImageView) novReused.findViewById(R.id.rank_icon)).getDrawable());
    }

    @Test
    public void hotUsersRollOnAndFollowAfterLogin() throws Exception {
        TestServer.base();
        // Seven users give the hot-user list enough people to form more than one batch.
        for (int i = 1; i <= 7; i++) Discover.user("found_hot" + i);
        // Logging in on a throwaway activity lets the second start come up already logged in, as
        // the follow step needs.
        Discover.login(Discover.start(), "found_hot1");
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        View hot = section(found, R.id.fl_found_lady_haunt);
        ListView users = (ListView) hot.findViewById(R.id.lv_hotUser);
        TestServer.waitFor(() -> users.getAdapter().getCount() > 0);
        // each roll brings the next batch (other fetches of the same user may step the batches on too)
        assertTrue(changes(users, () -> hot.findViewById(R.id.roll_one_roll).performClick()));
        // the refresh broadcast reloads them too
        assertTrue(changes(users, () -> main.sendBroadcast(
                new android.content.Intent("android.cn.qualelor.gungun.refresh.found"))));

        // Before the follow, the first user's relation is "0".
        FoundHotUserData user = (FoundHotUserData) users.getAdapter().getItem(0);
        assertEquals("0", user.relation);
        // a row showing one work, reused for a user without works, shows none
        user.getContent().clear();
        // The single work is parsed with Gson so that the added entries have the same element type
        // as getContent's list.
        user.getContent().addAll(new com.google.gson.Gson().fromJson(
                "{\"content\":[{\"id\":\"1\",\"thumb\":\"a.jpg\"}]}", FoundHotUserData.class).getContent());
        ((FoundHotUserData) users.getAdapter().getItem(1)).getContent().clear();
        // Row 0's view, which shows one work, is reused for row 1, which has none, so its inner
        // grid must end up empty.
        View reused = users.getAdapter().getView(1, users.getAdapter().getView(0, null, users), users);
        assertEquals(0, ((RecyclerView) reused.findViewById(R.id.user_rv)).getAdapter().getItemCount());
        View row = users.getAdapter().getView(0, null, users);
        // The follow tap is expected to update the same FoundHotUserData object in place, which is
        // what the wait below polls.
        row.findViewById(R.id.foloow_me).performClick();
        TestServer.waitFor(() -> "1".equals(user.relation));
        // This confirms the follow on the server side by searching the followed user's nickname as
        // the logged-in user.
        String relation = TestServer.post("Work", "search_user", "userid",
                String.valueOf(((AppContext) main.getApplication()).getUserId()), "tag_name", user.nickname);
        assertTrue(relation, relation.contains("\"relation\":1"));
    }

    /** Whether the first hot user changes within three runs of the action. */
    private static boolean changes(ListView users, Runnable action) {
        // Only the first user's nickname is compared; the other rows are ignored.
        String first = ((FoundHotUserData) users.getAdapter().getItem(0)).nickname;
        // There are at most three runs, each followed by a settle. The method returns true on the
        // first change and false after three unchanged runs.
        for (int i = 0; i < 3; i++) {
            action.run();
            TestServer.settle();
            if (!first.equals(((FoundHotUserData) users.getAdapter().getItem(0)).nickname)) return true;
        }
        return false;
    }

    @Test
    public void searchBarOpensTheSearchScreen() {
        TestServer.base();
        MainActivity main = Discover.start();
        FoundFragment found = Discover.found(main);
        // The search bar is a plain clickable layout, and the tap must push SearchFragment2.
        found.getView().findViewById(R.id.rl_found_search).performClick();
        TestServer.settle();
        assertTrue(main.findFragment(SearchFragment2.class) != null);
    }
}
