/*
 * Robolectric tests drive the roll tab of MainActivity end to end against TestServer. Each test
 * seeds users, works, tag subscriptions and user_operate relations through Roll and
 * TestServer.post, then starts the activity as a named user or, with null, logged out. It then
 * clicks real views and checks which fragments open and how adapters, icons and visibilities
 * change. TestServer.base() comes first in every test, and each asynchronous step is followed by
 * TestServer.settle() or a waitFor poll before anything is asserted.
 */
package cn.qualelor.gungun.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.MySubscribeFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPublishFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelLookFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelRollFragment;
import cn.qualelor.gungun.ui.fragment.label.NoneRollActionFragment;
import cn.qualelor.gungun.ui.fragment.label.RollActionFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishEditContentFragment;
import cn.qualelor.gungun.ui.fragment.search.SearchFragment2;

/** The roll tab: its two pages for logged-out and logged-in users, and the search bar. */
@RunWith(RobolectricTestRunner.class)
public class RollTabTest {

    /**
     * The two tab titles are checked once, while the fragments behind them switch from the
     * logged-out pair to the logged-in pair and back.
     */
    @Test
    public void pagesFollowTheLoginAndSearchOpens() throws Exception {
        TestServer.base();
        Roll.user("13500000401");
        // A null user starts the activity logged out, which is why NoneRollActionFragment and
        // LabelRollFragment are expected here and the logged-in pair only after the login below.
        MainActivity main = Roll.start(null);
        RollPagerFragment pager = Roll.pager(main);
        TabLayout tabs = (TabLayout) pager.getView().findViewById(R.id.roll_tableyout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        assertEquals("标签", tabs.getTabAt(1).getText().toString());
        assertNotNull(Roll.page(main, NoneRollActionFragment.class));
        assertNotNull(Roll.page(main, LabelRollFragment.class));

        // "log in first" (what follow and subscribe do when logged out): the login page rebuilds the pages
        pager.openSearch();
        TestServer.settle();
        TestServer.logInOnPage(main, "13500000401", "secret1");
        TestServer.settle();
        assertNotNull(Roll.page(main, RollActionFragment.class));
        assertNotNull(Roll.page(main, RollLabelFragment.class));
        assertNull(Roll.page(main, NoneRollActionFragment.class));
        // and logging out (the settings page) brings the logged-out pages back
        AppUtils.getAppContext(main).logout();
        // The checks below rely on pager.onReady() running after the logout so the pager rebuilds
        // its pages for the new login state; settle then lets the new fragments attach.
        pager.onReady();
        TestServer.settle();
        assertNotNull(Roll.page(main, NoneRollActionFragment.class));
        assertNull(Roll.page(main, RollActionFragment.class));

        // Now logged out again, tapping the search bar must open SearchFragment2.
        pager.getView().findViewById(R.id.rl_roll_search).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(SearchFragment2.class));
        // the login page's listener stays in a static field until the activity is destroyed
        MainActivity.setListener(null);
    }

    @Test
    public void feedShowsWorksOfSubscribedTagsAndFlipsLikeAndFollow() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_feed_a");
        int reader = Roll.user("roll_feed_b");
        // The reader subscribes to only one of the author's two tags, so the author's work reaches
        // the reader's feed through that tag alone.
        Roll.publish(author, "第一幅", "风景,晚霞");
        Roll.subscribe(reader, Roll.tagId("晚霞"));
        MainActivity main = Roll.start("roll_feed_b");
        RollActionFragment feed = Roll.page(main, RollActionFragment.class);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.swipe_target);
        // The feed loads asynchronously after start, so the adapter is polled rather than read
        // once.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        View row = Roll.row(list, 0);
        assertEquals("roll_feed_a", ((android.widget.TextView) row.findViewById(R.id.usernName)).getText().toString());

        row.findViewById(R.id.iv_like).performClick();
        TestServer.waitFor(() -> "1".equals(((android.widget.TextView) Roll.row(list, 0).findViewById(R.id.likeNum)).getText().toString()));
        // Robolectric's shadow application records the broadcasts the app sends, so the like is
        // also checked to send the refresh.mine action.
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.cn.qualelor.gungun.refresh.mine".equals(i.getAction())));

        // The follow icon shows for an author the reader does not follow yet and must turn GONE
        // once the follow request returns.
        View follow = Roll.row(list, 0).findViewById(R.id.roll_iv_foloow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        TestServer.waitFor(() -> Roll.row(list, 0).findViewById(R.id.roll_iv_foloow).getVisibility() == View.GONE);
    }
    @Test
    public void feedRecommendsOpensCommentsTagsAndEditsOwnWork() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_feed_c");
        int reader = Roll.user("roll_feed_d");
        // The relation is stored before the activity starts so the feed's first load already
        // includes the author's work.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(reader), "operate_type", "7",
                "operate_id", String.valueOf(author));
        Roll.publish(author, "他的画", "街景,黄昏");
        Roll.publishWord(reader, "我的文", "街景,清晨");
        MainActivity main = Roll.start("roll_feed_d");
        RollActionFragment feed = Roll.page(main, RollActionFragment.class);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 2);

        // newest first: own work (edit button), then the followed author's (recommend button)
        View other = Roll.row(list, 1);
        // Roll.imageRes reads the drawable on roll_imgRight, so the recommend state is checked by
        // icon: the big recommend icon before the click, the blue recommended one after the
        // request returns.
        assertEquals(R.mipmap.btn_recommend_big_h, Roll.imageRes(other, R.id.roll_imgRight));
        other.findViewById(R.id.roll_imgRight).performClick();
        TestServer.waitFor(() -> Roll.imageRes(Roll.row(list, 1), R.id.roll_imgRight) == R.mipmap.btn_recommended_big_blue_h);

        // Each part of row 1 leads somewhere else: the discuss icon opens the comment list, the
        // title the set list, the avatar the author's home page, while row 0 tapped as a whole
        // opens the page view.
        Roll.row(list, 1).findViewById(R.id.iv_discuss).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(CommentListFragment.class));
        Roll.row(list, 1).findViewById(R.id.tv_title).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(KoroListFragment.class));
        Roll.row(list, 1).findViewById(R.id.iv_header).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(OtherHomePageFragment.class));
        Roll.row(list, 0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(KoroPagesFragment.class));

        // Tag chips sit inside the first child of rl_action_lable, in the order of the published
        // tag string, so "街景,黄昏" puts 街景 at index 0.
        ViewGroup chips = (ViewGroup) ((ViewGroup) Roll.row(list, 1).findViewById(R.id.rl_action_lable)).getChildAt(0);
        assertEquals("街景", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LabelOneLookFragment.class));
        // Back closes this tag page first, so the LabelOneLookFragment found next can only be the
        // one opened from row 0.
        main.onBackPressed();
        TestServer.settle();
        // a word card's tag opens the tag page once: one Back leaves it
        ((ViewGroup) ((ViewGroup) Roll.row(list, 0).findViewById(R.id.rl_action_lable)).getChildAt(0)).getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LabelOneLookFragment.class));
        main.onBackPressed();
        TestServer.settle();
        assertNull(main.findFragment(LabelOneLookFragment.class));

        View mine = Roll.row(list, 0);
        assertEquals(R.mipmap.btn_edit_h, Roll.imageRes(mine, R.id.roll_imgRight));
        mine.findViewById(R.id.roll_imgRight).performClick();
        // The publish screen appears asynchronously after the edit icon is tapped, so it is
        // polled; the body text also fills in later and is polled until its known opening shows.
        TestServer.waitFor(() -> main.findFragment(KoroPublishFragment.class) != null);
        // the body is edited in its own editor; closing it keeps the edit
        TextView body = (TextView) main.findFragment(KoroPublishFragment.class).getView().findViewById(R.id.publish_edit_nov);
        TestServer.waitFor(() -> body.getText().toString().startsWith("春风又绿江南岸"));
        body.performClick();
        TestServer.settle();
        // Text typed into PublishEditContentFragment and confirmed with finish must be copied back
        // into the body view of KoroPublishFragment.
        View editor = main.findFragment(PublishEditContentFragment.class).getView();
        ((TextView) editor.findViewById(R.id.publish_et_content)).setText("改过的正文");
        editor.findViewById(R.id.finish).performClick();
        TestServer.settle();
        assertEquals("改过的正文", body.getText().toString());
    }

    @Test
    public void feedSetRecommendedByAFollowedUserCanBeCollectedAndRecommended() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_set_a");
        int friend = Roll.user("roll_set_f");
        int reader = Roll.user("roll_set_r");
        Roll.publish(author, "推荐的集", "集卡,推荐");
        // The set id is read from the tag index with userid 0, before any user has acted on it.
        String sets = TestServer.post("Roll", "get_tag_index", "type", "1", "tag_id", Roll.tagId("集卡"), "start", "0", "userid", "0");
        // The lazy .*? stops at the first "work_id" and the whole response is replaced by its
        // digits, so text such as [{"work_id":42,...},{"work_id":43 becomes "42"; with no work_id
        // the response comes back unchanged.
        String setId = sets.replaceAll("(?s).*?\"work_id\":(\\d+).*", "$1");
        // Two relations chain the set to the reader: reader to friend, then friend to set; the
        // card must then name the friend in recommend_username.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(reader), "operate_type", "7", "operate_id", String.valueOf(friend));
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(friend), "operate_type", "5", "operate_id", setId);
        MainActivity main = Roll.start("roll_set_r");
        RecyclerView list = (RecyclerView) Roll.page(main, RollActionFragment.class).getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        View card = Roll.row(list, 0);
        assertEquals("推荐的集", ((TextView) card.findViewById(R.id.novTit)).getText().toString());
        assertEquals("roll_set_f", ((TextView) card.findViewById(R.id.recommend_username)).getText().toString());

        // On a set card iv_like is a collect button, checked by icon: white before, yellow after
        // the request.
        assertEquals(R.mipmap.btn_collecting_white_h, Roll.imageRes(card, R.id.iv_like));
        card.findViewById(R.id.iv_like).performClick();
        TestServer.waitFor(() -> Roll.imageRes(Roll.row(list, 0), R.id.iv_like) == R.mipmap.btn_collecting_yellow_h);
        assertFalse(card.findViewById(R.id.iv_recommend).isSelected());
        card.findViewById(R.id.iv_recommend).performClick();
        TestServer.waitFor(() -> Roll.row(list, 0).findViewById(R.id.iv_recommend).isSelected());
        // recommending the set recommends no work
        assertFalse(TestServer.post("Roll", "get_work", "work_id", setId, "userid", String.valueOf(reader))
                .contains("\"is_recomment\":1"));

        // Tapping a set card opens its set list.
        Roll.row(list, 0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(KoroListFragment.class));
    }

    @Test
    public void feedPagesByTheEndTheServerGives() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_page_a");
        int reader = Roll.user("roll_page_b");
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(reader), "operate_type", "7",
                "operate_id", String.valueOf(author));
        // Twelve works give a first page of 10 and a second of 2, so each paging step has its own
        // count, newest first: 第12幅 heads row 0 and 第1幅 ends at row 11.
        for (int i = 1; i <= 12; i++) Roll.publish(author, "第" + i + "幅", "连环画,练习");
        MainActivity main = Roll.start("roll_page_b");
        RollActionFragment feed = Roll.page(main, RollActionFragment.class);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) feed.getView().findViewById(R.id.swipeToLoadLayout);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("第12幅", ((TextView) Roll.row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        // setLoadingMore(true) starts the same load-more a swipe would; the second page brings the
        // count to 10 + 2 = 12.
        swipe.setLoadingMore(true);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("第1幅", ((TextView) Roll.row(list, 11).findViewById(R.id.tv_title)).getText().toString());
        // nothing after the end: the list stays as it is
        swipe.setLoadingMore(true);
        TestServer.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // A refresh reloads from the start, so the count drops back to the 10 of the first page,
        // and the layout must leave the refreshing state afterwards.
        swipe.setRefreshing(true);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(swipe.isRefreshing());

        // the tag page's grid pages the same way
        ViewGroup chips = (ViewGroup) ((ViewGroup) Roll.row(list, 0).findViewById(R.id.rl_action_lable)).getChildAt(0);
        chips.getChildAt(0).performClick();
        TestServer.settle();
        LabelLookFragment grid = null;
        // The tag page holds its grid as a child fragment, so the grid is found by type in the
        // child fragment manager.
        for (android.support.v4.app.Fragment f : main.findFragment(LabelOneLookFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof LabelLookFragment) grid = (LabelLookFragment) f;
        }
        RecyclerView works = (RecyclerView) grid.getView().findViewById(R.id.swipe_target);
        // 连环画 is on all twelve works, so the grid pages the same 10 then 12.
        TestServer.waitFor(() -> works.getAdapter().getItemCount() == 10);
        ((SwipeToLoadLayout) grid.getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        TestServer.waitFor(() -> works.getAdapter().getItemCount() == 12);
    }

    @Test
    public void myTagsEmptyStateSubscribeFromTheRollThenChips() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_tags_a");
        Roll.user("roll_tags_b");
        Roll.publish(author, "山", "远山,水墨");
        MainActivity main = Roll.start("roll_tags_b");
        RollLabelFragment tags = Roll.page(main, RollLabelFragment.class);
        ListView list = (ListView) tags.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getCount() > 1);
        // none_subscribe_label is found through the ListView because it is part of the list's
        // content; it shows while the reader has no subscribed tag.
        assertEquals(View.VISIBLE, list.findViewById(R.id.none_subscribe_label).getVisibility());

        View row = Roll.listRow(list, "远山");
        View subscribe = row.findViewById(R.id.roll_img_lable_subscribe);
        // On this row selected means not subscribed, so the click must clear it; the server's tag
        // list for the logged-in user is then read to confirm the subscription was stored.
        assertTrue(subscribe.isSelected());
        subscribe.performClick();
        TestServer.waitFor(() -> !Roll.listRow(list, "远山").findViewById(R.id.roll_img_lable_subscribe).isSelected());
        assertTrue(TestServer.post("Roll", "get_user_tag_list", "userid", String.valueOf(AppUtils.getAppContext(main).getUserId()), "start", "0").contains("远山"));

        // "roll one" reloads the rows from the start
        list.findViewById(R.id.roll_one_roll).performClick();
        TestServer.settle();
        // After the reload the author's other tag 水墨 must be listed too.
        assertNotNull(Roll.listRow(list, "水墨"));

        // a refresh now shows the subscribed tag as a chip that opens its page
        ((SwipeToLoadLayout) tags.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        TestServer.waitFor(() -> list.findViewById(R.id.none_subscribe_label).getVisibility() == View.GONE);
        ViewGroup chips = (ViewGroup) ((ViewGroup) list.findViewById(R.id.roll_rlLabels)).getChildAt(0);
        assertEquals("远山", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LabelOneLookFragment.class));

        // subscribe_lables opens the full list of the user's subscribed tags.
        list.findViewById(R.id.subscribe_lables).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(MySubscribeFragment.class));
    }

    @Test
    public void loggedOutRollListsTagsAndUsersAndAsksForLogin() throws Exception {
        TestServer.base();
        int author = Roll.user("roll_out_a");
        Roll.publish(author, "河", "河流,水彩");
        MainActivity main = Roll.start(null);
        LabelRollFragment tags = Roll.page(main, LabelRollFragment.class);
        ListView list = (ListView) tags.getView().findViewById(R.id.lv_rollLable);
        // Tags load asynchronously; after rolling again 河流 must still be among the rows.
        TestServer.waitFor(() -> Roll.listRow(list, "河流") != null);
        tags.getView().findViewById(R.id.roll_one_roll).performClick();
        TestServer.settle();
        assertNotNull(Roll.listRow(list, "河流"));

        // Logged out, the subscribe icon opens the login page instead of subscribing, and Back
        // must pop it off again.
        Roll.listRow(list, "河流").findViewById(R.id.roll_img_lable_subscribe).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LoginFragment.class));
        main.onBackPressed();
        TestServer.settle();
        assertNull(main.findFragment(LoginFragment.class));

        NoneRollActionFragment users = Roll.page(main, NoneRollActionFragment.class);
        ListView userList = (ListView) users.getView().findViewById(R.id.lv_userData);
        // More than one item is required because a header comes before the hot users, so at least
        // one user is listed.
        TestServer.waitFor(() -> userList.getAdapter().getCount() > 1);
        users.getView().findViewById(R.id.roll_one_roll).performClick();
        TestServer.settle();
        assertTrue(userList.getAdapter().getCount() > 1);
        // the first hot user (the header comes before)
        Roll.layout(userList);
        // Following while logged out must also ask for a login.
        userList.getChildAt(1).findViewById(R.id.foloow_me).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LoginFragment.class));
    }
}
