/*
 * Robolectric tests drive a tag's page, LabelOneLookFragment, inside MainActivity. Each test seeds
 * users, works and subscriptions through Roll and TestServer.post, opens the page with open() and
 * then drives its header buttons, its child grid fragments and the dialogs it shows. open() waits
 * until the tag name is loaded, so later lookups see a filled header. child() finds the grid
 * fragments by type among the page's children, and each asynchronous result is awaited with settle
 * or waitFor before assertions.
 */
package cn.qualelor.gungun.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.MySubscribeFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.label.LabHotFragment;
import cn.qualelor.gungun.ui.fragment.label.LabJoinUserFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelLookFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.label.RollLabelFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.view.ShareDialog;

/** A tag's page: header, newest and hot grids, subscribe, share, publish, roll a set, participants. */
@RunWith(RobolectricTestRunner.class)
public class TagPageTest {

    /** Opens the tag's page the way a tag chip of the roll tab does. */
    private static LabelOneLookFragment open(MainActivity main, String tagId) {
        // pushToParent on the roll pager is how a tag chip opens the page; settle commits the
        // transaction so findFragment can see it.
        Roll.pager(main).pushToParent(LabelOneLookFragment.newInstance(tagId));
        TestServer.settle();
        LabelOneLookFragment page = main.findFragment(LabelOneLookFragment.class);
        // The bottom tag name is filled only when the tag's data arrives, so a non-empty name
        // marks the header as loaded.
        TestServer.waitFor(() -> ((TextView) page.getView().findViewById(R.id.bottom_lable_name)).getText().length() > 0);
        return page;
    }

    /**
     * Returns the first child fragment that is an instance of cls, or null when the page holds
     * none.
     */
    private static <T> T child(LabelOneLookFragment page, Class<T> cls) {
        for (android.support.v4.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /**
     * Reads a grid card's title; Roll.row resolves the position to the view bound there.
     */
    private static String title(RecyclerView grid, int position) {
        return ((TextView) Roll.row(grid, position).findViewById(R.id.labLookTitle)).getText().toString();
    }

    @Test
    public void headerNewestAndHotGridsAndCollect() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_page_a");
        int b = Roll.user("tag_page_b");
        int reader = Roll.user("tag_page_r");
        Roll.publish(a, "甲一", "页签五,山水");
        Roll.publish(b, "乙一", "页签五,花鸟");
        Roll.publish(a, "甲二", "页签五,人物");
        // a picture work tagged on its own (not its set): a single work card with a like button
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(b), "work_total_title", "乙二",
                "work_total_tag", "花鸟,人物", "work_tag", "页签五", "work_total_play_way", "接龙画图",
                "work_title", "乙二", "work_type", "2", "page_count", "1", "last_id", "0", "work_call_user", "");
        String tagId = Roll.tagId("页签五");
        // the reader collects 乙一 (set 2 of these three): it becomes the hottest
        String sets = TestServer.post("Roll", "get_tag_index", "type", "1", "tag_id", tagId, "start", "0", "userid", "0");
        // The greedy .* takes the last "work_id" whose object reaches "title":"乙一" without
        // crossing a closing brace, so {"work_id":7,...,"title":"乙一"} leaves just "7".
        String setB = sets.replaceAll("(?s).*\"work_id\":(\\d+),[^}]*\"title\":\"乙一\".*", "$1");
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(reader), "operate_type", "3", "operate_id", setB);

        MainActivity main = Roll.start("tag_page_r");
        LabelOneLookFragment page = open(main, tagId);
        View v = page.getView();
        assertEquals("页签五", ((TextView) v.findViewById(R.id.top_lable_name)).getText().toString());
        // Participants are counted per author: 甲一 and 甲二 by a, 乙一 and 乙二 by b, so 2.
        assertEquals("2", ((TextView) v.findViewById(R.id.lable_partake_num)).getText().toString());
        assertTrue(v.findViewById(R.id.bottom_btn_subscribe_h).isSelected()); // selected = not subscribed
        // the first visit shows the hint once
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("lab_hint", 0));

        RecyclerView newest = (RecyclerView) child(page, LabelLookFragment.class).getView().findViewById(R.id.swipe_target);
        // Four works carry the tag, newest first 乙二, 甲二, 乙一, 甲一, so row 0 is the single work 乙二
        // and row 1 the set 甲二.
        TestServer.waitFor(() -> newest.getAdapter().getItemCount() == 4);
        assertEquals("甲二", title(newest, 1));
        RecyclerView hot = (RecyclerView) child(page, LabHotFragment.class).getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> hot.getAdapter().getItemCount() == 4);
        // The reader's collect puts 乙一 first in the hot grid, and its collect icon shows as
        // selected for that reader.
        assertEquals("乙一", title(hot, 0));
        assertTrue(Roll.row(hot, 0).findViewById(R.id.iv_collect).isSelected());

        // like the single work (newest), collect the newest set
        TextView likes = (TextView) Roll.row(newest, 0).findViewById(R.id.like_num);
        // The single work starts at 0 likes and must show 1 once the like request returns.
        assertEquals("0", likes.getText().toString());
        Roll.row(newest, 0).findViewById(R.id.iv_like_me).performClick();
        TestServer.waitFor(() -> Roll.row(newest, 0).findViewById(R.id.iv_like_me).isSelected());
        assertEquals("1", ((TextView) Roll.row(newest, 0).findViewById(R.id.like_num)).getText().toString());
        View collect = Roll.row(newest, 1).findViewById(R.id.iv_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        TestServer.waitFor(() -> Roll.row(newest, 1).findViewById(R.id.iv_collect).isSelected());

        // the floating bar shows when the header collapses
        AppBarLayout bar = (AppBarLayout) v.findViewById(R.id.app_bar);
        // Layout runs before and after collapsing so the app bar's new offset is applied and
        // top_float can follow it.
        Roll.layout(v);
        bar.setExpanded(false, false);
        Roll.layout(v);
        assertEquals(View.VISIBLE, v.findViewById(R.id.top_float).getVisibility());
        // a touch on the grid (below its cards) then allows load-more only; expanded again, refresh only
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) child(page, LabelLookFragment.class).getView().findViewById(R.id.swipeToLoadLayout);
        // The ACTION_DOWN comes first so the page sets which swipe directions the grid allows;
        // collapsed, the refresh request is refused and isRefreshing stays false.
        newest.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 19000, 0));
        swipe.setRefreshing(true);
        assertFalse(swipe.isRefreshing());
        bar.setExpanded(true, false);
        Roll.layout(v);
        assertEquals(View.GONE, v.findViewById(R.id.top_float).getVisibility());
        newest.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 19000, 0));
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        // The refresh is let finish so no load is still running when the set card is tapped below.
        TestServer.waitFor(() -> !swipe.isRefreshing());

        // Row 1 is the set 甲二, and a set card opens its set list.
        Roll.row(newest, 1).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(KoroListFragment.class));
    }

    @Test
    public void subscribeCancelWithConfirmAndLoginFirst() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_sub_a");
        int reader = Roll.user("13200000151");
        Roll.publish(a, "订阅页", "页签六,风光");
        String tagId = Roll.tagId("页签六");
        // The subscription is stored on the server before the activity starts logged out.
        Roll.subscribe(reader, tagId);

        // logged out, subscribing asks for a login; back on the tag page it shows the reader's subscription
        MainActivity main = Roll.start(null);
        View v = open(main, tagId).getView();
        View subscribe = v.findViewById(R.id.bottom_btn_subscribe_h);
        // Logged out, the button shows not subscribed (selected) even though the reader has a
        // subscription.
        assertTrue(subscribe.isSelected());
        subscribe.performClick();
        TestServer.settle();
        // The click opened the login page; once the login completes the tag page shows the
        // reader's stored subscription, so the button clears.
        TestServer.logInOnPage(main, "13200000151", "secret1");
        TestServer.waitFor(() -> !subscribe.isSelected());
        subscribe.performClick();
        // Cancelling goes through a confirm dialog whose item_delete confirms it; afterwards both
        // the top and bottom buttons show not subscribed and the server list lacks the tag.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.item_delete).performClick();
        TestServer.waitFor(subscribe::isSelected);
        assertTrue(v.findViewById(R.id.top_btn_subscribe_h).isSelected());
        assertFalse(TestServer.post("Roll", "get_user_tag_list", "userid", String.valueOf(reader), "start", "0").contains("页签六"));

        // Subscribing again needs no dialog, and the server list holds the tag once more.
        subscribe.performClick();
        TestServer.waitFor(() -> !subscribe.isSelected());
        assertTrue(TestServer.post("Roll", "get_user_tag_list", "userid", String.valueOf(reader), "start", "0").contains("页签六"));
    }

    @Test
    public void cancellingOnTheTagPageDropsItFromMySubscriptions() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_mine_a");
        int reader = Roll.user("tag_mine_r");
        Roll.publish(a, "我的订阅", "页签六乙,风光");
        Roll.subscribe(reader, Roll.tagId("页签六乙"));
        MainActivity main = Roll.start("tag_mine_r");
        ListView tags = (ListView) Roll.page(main, RollLabelFragment.class).getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> tags.findViewById(R.id.subscribe_lables).getVisibility() == View.VISIBLE);
        tags.findViewById(R.id.subscribe_lables).performClick();
        TestServer.settle();
        MySubscribeFragment mine = main.findFragment(MySubscribeFragment.class);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.swipe_target);
        // The reader has exactly one subscribed tag, so the list shows one row.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);

        Roll.row(list, 0).performClick();
        TestServer.settle();
        View v = main.findFragment(LabelOneLookFragment.class).getView();
        TestServer.waitFor(() -> ((TextView) v.findViewById(R.id.bottom_lable_name)).getText().length() > 0);
        // The top button cancels through the same confirm dialog as the bottom one.
        v.findViewById(R.id.top_btn_subscribe_h).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_delete).performClick();
        TestServer.waitFor(() -> v.findViewById(R.id.top_btn_subscribe_h).isSelected());
        // Going back with nav_back_h must leave MySubscribeFragment without the cancelled tag, so
        // its adapter counts 0.
        v.findViewById(R.id.nav_back_h).performClick();
        TestServer.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void shareCarriesTheTagName() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_share_a");
        Roll.publish(a, "分享页", "页签七,静物");
        MainActivity main = Roll.start(null);
        LabelOneLookFragment page = open(main, Roll.tagId("页签七"));
        page.getView().findViewById(R.id.top_btn_share_h).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // The page's private socialService field is read by reflection; its share content must
        // carry the tag name as subtitle.
        java.lang.reflect.Field f = LabelOneLookFragment.class.getDeclaredField("socialService");
        f.setAccessible(true);
        assertEquals("页签七", ((com.umeng.socialize.controller.UMSocialService) f.get(page)).getShareContent().get("subtitle"));
        ArrayList<View> qq = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(qq, "QQ", View.FIND_VIEWS_WITH_TEXT);
        // Tapping the QQ entry must close the share dialog.
        qq.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void publishIntoTheTagAfterLogin() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_pub_a");
        Roll.publish(a, "发布页", "页签八,速写");
        String tagId = Roll.tagId("页签八");
        // Two activities: the logged-out one checks the login redirect, the logged-in one the
        // publish chooser.
        MainActivity out = Roll.start(null);
        open(out, tagId).getView().findViewById(R.id.btn_publish).performClick();
        TestServer.settle();
        assertNotNull(out.findFragment(LoginFragment.class));

        MainActivity main = Roll.start("tag_pub_a");
        open(main, tagId).getView().findViewById(R.id.btn_publish).performClick();
        TestServer.settle();
        // The publish button opens a chooser dialog, and its word entry opens PublishWordFragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView_publish_word).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(PublishWordFragment.class));
    }

    @Test
    public void rollASetOrShowTheServerMessage() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_set_a");
        Roll.publish(a, "接龙集", "页签九,故事");
        // a tag on a single work only: no set to roll
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(a), "work_total_title", "单篇",
                "work_total_tag", "故事,小品", "work_tag", "页签九单", "work_total_play_way", "接龙画图",
                "work_title", "单篇", "work_type", "2", "page_count", "1", "last_id", "0", "work_call_user", "");
        // This tag is only on a single work, so the set button shows the server's message as a
        // toast instead of opening a set list.
        MainActivity main = Roll.start(null);
        open(main, Roll.tagId("页签九单")).getView().findViewById(R.id.btn_go_JlSet).performClick();
        TestServer.waitFor(() -> "该标签下还没有接龙集".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity again = Roll.start(null);
        // A tag that is on a set opens that set's list.
        open(again, Roll.tagId("页签九")).getView().findViewById(R.id.btn_go_JlSet).performClick();
        TestServer.waitFor(() -> again.findFragment(KoroListFragment.class) != null);
    }

    @Test
    public void participantsPageAndFollow() throws Exception {
        TestServer.base();
        int a = Roll.user("tag_join_a");
        int b = Roll.user("tag_join_b");
        Roll.user("tag_join_r");
        Roll.publish(a, "参与一", "页签十,合作");
        Roll.publish(b, "参与二", "页签十,合作");
        MainActivity main = Roll.start("tag_join_r");
        open(main, Roll.tagId("页签十")).getView().findViewById(R.id.lable_join).performClick();
        TestServer.settle();
        LabJoinUserFragment join = main.findFragment(LabJoinUserFragment.class);
        ListView list = (ListView) join.getView().findViewById(R.id.swipe_target);
        // Only the two authors who published under the tag are listed; the reader has no work
        // there.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);

        TextView follow = (TextView) Roll.listRow(list, "tag_join_a").findViewById(R.id.foloow_me);
        // The follow label must change from none_follow to follow_over once the follow request
        // returns.
        assertEquals(main.getString(R.string.none_follow), follow.getText().toString());
        follow.performClick();
        TestServer.waitFor(() -> main.getString(R.string.follow_over).equals(
                ((TextView) Roll.listRow(list, "tag_join_a").findViewById(R.id.foloow_me)).getText().toString()));

        // Tapping a participant's name opens their home page.
        Roll.listRow(list, "tag_join_b").findViewById(R.id.usernName).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(OtherHomePageFragment.class));
    }
}
