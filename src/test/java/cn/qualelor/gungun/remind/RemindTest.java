/*
 * Runs the remind tab end to end in Robolectric. Setup data goes straight to TestServer as posts;
 * the app is then started as a user and driven by taps and popup choices, and results are checked
 * on screen and by asking the server again. The tests cover notice, request, comment and like
 * counts with their lists, collections, chat through EMClient with conversation rows and
 * notifications, and push routing through PushHelper and PushActivity. logIn logs the chat client
 * out first, so each wait sees a fresh chat login. RecyclerViews are laid out by hand so their
 * rows exist before they are read.
 */
package cn.qualelor.gungun.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.social.PushHelper;
import cn.qualelor.gungun.ui.activity.EaseUIActivity;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.activity.PushActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.MineFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.account.SettingFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.fragment.remind.CommentRemindFragment;
import cn.qualelor.gungun.ui.fragment.remind.MeSendCommentFragment;
import cn.qualelor.gungun.ui.fragment.remind.MeSendRequestFragment;
import cn.qualelor.gungun.ui.fragment.remind.MyCollectFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindLoveMeFragment;
import cn.qualelor.gungun.ui.fragment.remind.MeReceiveRequestFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindFragment;
import cn.qualelor.gungun.ui.fragment.remind.RemindNotifyFragment;

/** The remind tab, chat and push, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    /**
     * The Robolectric application is the app's AppContext, which holds the login state and the
     * chat data cache the tests check.
     */
    private static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** The userid the server gave the account. */
    private static int userId(String account) throws Exception {
        // Logs in over HTTP only to read the id. The replaceAll keeps the digits after "userid",
        // and a reply without them makes parseInt throw NumberFormatException.
        String answer = TestServer.post("Login", "login", "account", account,
                "password", cn.qualelor.gungun.util.CryptoUtils2.encrypt("pw"));
        return Integer.parseInt(answer.replaceAll(".*\"userid\":(\\d+).*", "$1"));
    }

    /** Starts the app and logs the account in (password "pw"). */
    private static MainActivity startAs(String account) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logIn(main, account);
        return main;
    }

    private static void logIn(MainActivity main, String account) {
        // Logging the chat client out makes getCurrentUser null, so the wait below passes only
        // once this login has set a new chat user. This also lets one activity switch accounts, as
        // the chat test does.
        EMClient.getInstance().logout(true, null);
        MainActivity.login(main, account, "pw");
        TestServer.waitFor(() -> EMClient.getInstance().getCurrentUser() != null && app().isLoggedIn());
        TestServer.settle();
    }

    /**
     * Wraps TestServer.post so it can be called inside waitFor lambdas, which cannot throw checked
     * exceptions.
     */
    private static String post(String c, String a, String... keyValues) {
        try {
            return TestServer.post(c, a, keyValues);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static RemindFragment openRemindTab(MainActivity main) {
        MainFragment mainFragment = main.findFragment(MainFragment.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        TestServer.settle();
        return mainFragment.findChildFragment(RemindFragment.class);
    }

    /** A picture set with its first work by the user: {work id, set id}. */
    private static int[] publish(int userId, String title) {
        // Posts a picture set (work_type 2) with its first work. Both ids are cut out of the JSON
        // reply by regex and returned as {work id, set id}; the tests use index 0 for work
        // operations and index 1 for the set.
        String answer = post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", "画,接龙", "work_total_play_way", "接龙画图",
                "work_type", "2", "work_title", title);
        return new int[]{Integer.parseInt(answer.replaceAll(".*\"work_id\":(\\d+).*", "$1")),
                Integer.parseInt(answer.replaceAll(".*\"work_total_id\":(\\d+).*", "$1"))};
    }

    /** Lays the list out so its rows exist as views. */
    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080x1920 measure and layout, so rows for the visible area exist as child
        // views; callers lay out again after data changes to see the new rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Content view of the most recent popup, where tests click option ids; it throws
     * NullPointerException if no popup has been shown.
     */
    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first walk that checks the root before its children, so index 0 is the first match in
     * tree order. The chat tests use it to find views by type instead of by id.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    // ---- job 1 + 7: counts from the server, badge, notices with follow back ----

    @Test
    public void newFollowerShowsOnTheRemindTabAndCanBeFollowedBack() throws Exception {
        TestServer.register("13900000601", "pw");
        TestServer.register("13900000602", "pw");
        int me = userId("13900000601");
        int fan = userId("13900000602");
        // The fan follows the user through the server before the app starts, which the checks
        // below expect as exactly one notice.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(fan), "operate_type", "7",
                "operate_id", String.valueOf(me));

        MainActivity main = startAs("13900000601");
        RemindFragment remind = openRemindTab(main);
        View remindView = remind.getView();
        TextView notifyNum = (TextView) remindView.findViewById(R.id.notify_num);
        // Counts arrive asynchronously after the tab opens, so the test waits for the notice badge
        // before reading its text.
        TestServer.waitFor(() -> notifyNum.getVisibility() == View.VISIBLE);
        assertEquals("1", notifyNum.getText().toString());
        // Only the notice count is non-zero: the request badge stays hidden while the bottom tab's
        // remind badge shows.
        assertEquals(View.GONE, remindView.findViewById(R.id.point_num).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_remind_badge).getVisibility());

        // the counts follow the login: logging out (Settings) clears them and the tab badge, logging
        // in again (the Mine tab's login page) brings them back
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        TestServer.settle();
        // The Mine view is kept because its login button is clicked again after logout, once the
        // settings page has closed.
        View mine = main.findFragment(MainFragment.class).findChildFragment(MineFragment.class).getView();
        mine.findViewById(R.id.iv_set).performClick();
        TestServer.settle();
        main.findFragment(SettingFragment.class).getView().findViewById(R.id.rl_exit_login).performClick();
        TestServer.settle();
        assertFalse(app().isLoggedIn());
        assertEquals(View.GONE, notifyNum.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_remind_badge).getVisibility());
        mine.findViewById(R.id.iv_fragment_mine_to_login).performClick();
        TestServer.settle();
        // logInOnPage fills the login page that the Mine tab opened; the same notifyNum view must
        // come back with the count.
        TestServer.logInOnPage(main, "13900000601", "pw");
        TestServer.waitFor(() -> notifyNum.getVisibility() == View.VISIBLE);
        assertEquals("1", notifyNum.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_remind_badge).getVisibility());

        // opening the notices clears the row's badge and the tab badge, and lists the follower
        remindView.findViewById(R.id.rl_notify).performClick();
        TestServer.settle();
        assertEquals(View.GONE, notifyNum.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_remind_badge).getVisibility());
        RemindNotifyFragment notices = main.findFragment(RemindNotifyFragment.class);
        RecyclerView list = (RecyclerView) notices.getView().findViewById(R.id.swipe_target);
        // The notices list loads its one row asynchronously; laying it out then makes row 0 the
        // follower.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertEquals("13900000602", ((TextView) row.findViewById(R.id.left_text)).getText().toString());
        TextView follow = (TextView) row.findViewById(R.id.foloow_me);
        // Before the tap the button reads none_follow; tapping it follows back, and the wait
        // checks the server's notice list for relation 2.
        assertEquals(main.getString(R.string.none_follow), follow.getText().toString());

        follow.performClick();
        TestServer.waitFor(() -> post("CallUser", "user_notice", "userid", String.valueOf(me))
                .contains("\"relation\":2"));
        // the server now counts the notice as seen
        assertTrue(TestServer.post("CallUser", "call_index", "userid", String.valueOf(me)).contains("\"notice_count\":0"));
    }

    @Test
    public void countsAboveNinetyNineShowTheMoreText() throws Exception {
        TestServer.register("13900000610", "pw");
        int me = userId("13900000610");
        for (int i = 0; i < 100; i++) {
            // Builds a distinct account from a fixed prefix and i + 10 for each of the 100
            // followers, so the notice count reaches 100.
            String account = "139100006" + (10 + i);
            TestServer.register(account, "pw");
            TestServer.post("Roll", "user_operate", "userid", String.valueOf(userId(account)), "operate_type", "7",
                    "operate_id", String.valueOf(me));
        }
        MainActivity main = startAs("13900000610");
        View remindView = openRemindTab(main).getView();
        TextView notifyNum = (TextView) remindView.findViewById(R.id.notify_num);
        TestServer.waitFor(() -> notifyNum.getVisibility() == View.VISIBLE);
        // With 100 notices the badge shows the lineLineMore text instead of a number.
        assertEquals(main.getString(R.string.lineLineMore), notifyNum.getText().toString());
    }

    // ---- job 4: collections ----

    @Test
    public void collectedSetIsListedAndLeavesTheListWhenUncollectedOnItsPage() throws Exception {
        TestServer.register("13900000641", "pw");
        TestServer.register("13900000642", "pw");
        int author = userId("13900000641");
        int me = userId("13900000642");
        int[] set = publish(author, "猫的接龙");
        // The second user collects the set by its set id, set[1], before the app starts.
        post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "3", "operate_id", String.valueOf(set[1]));

        MainActivity main = startAs("13900000642");
        openRemindTab(main).getView().findViewById(R.id.rl_collection).performClick();
        TestServer.settle();
        MyCollectFragment collects = main.findFragment(MyCollectFragment.class);
        RecyclerView grid = (RecyclerView) collects.getView().findViewById(R.id.swipe_target);
        // The collections grid loads asynchronously; a laid-out cell 0 is then the collected set.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        View cell = laidOut(grid).getChildAt(0);
        assertEquals("猫的接龙", ((TextView) cell.findViewById(R.id.collect_title)).getText().toString());

        // open the set, uncollect it there, come back: the set is gone from the grid
        cell.performClick();
        TestServer.settle();
        KoroListFragment page = main.findFragment(KoroListFragment.class);
        assertNotNull(page);
        // iv_more opens a popup on the set's page whose cb_collect checkbox is clicked to drop the
        // collection.
        page.getView().findViewById(R.id.iv_more).performClick();
        latestPopup().findViewById(R.id.cb_collect).performClick();
        // The wait polls the server's collect list until the set is gone; going back must then
        // show the grid emptied.
        TestServer.waitFor(() -> !post("CallUser", "user_mark_list", "userid", String.valueOf(me)).contains("猫的接龙"));
        TestServer.settle();
        main.onBackPressed();
        TestServer.settle();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    // ---- job 5: requests received and sent ----

    @Test
    public void receivedRequestsAreAcceptedAndRefusedAndTheSenderSeesIt() throws Exception {
        TestServer.register("13900000651", "pw");
        TestServer.register("13900000652", "pw");
        int sender = userId("13900000651");
        int me = userId("13900000652");
        int[] first = publish(sender, "第一页");
        int[] second = publish(sender, "第二页");
        // Sends one request per work to the second user, with operate_id given as "workId,userId".
        for (int[] work : new int[][]{first, second}) {
            post("Roll", "user_operate", "userid", String.valueOf(sender), "operate_type", "11",
                    "operate_id", work[0] + "," + me);
        }

        MainActivity main = startAs("13900000652");
        View remindView = openRemindTab(main).getView();
        TextView pointNum = (TextView) remindView.findViewById(R.id.point_num);
        // Two pending requests show as 2 on the request badge; opening the list then hides that
        // badge.
        TestServer.waitFor(() -> pointNum.getVisibility() == View.VISIBLE);
        assertEquals("2", pointNum.getText().toString());
        remindView.findViewById(R.id.rl_point_request).performClick();
        TestServer.settle();
        assertEquals(View.GONE, pointNum.getVisibility());
        MeReceiveRequestFragment requests = main.findFragment(MeReceiveRequestFragment.class);
        RecyclerView list = (RecyclerView) requests.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // newest first: the request on the second work is accepted, the first one refused
        laidOut(list).getChildAt(0).findViewById(R.id.rl_user_operate).performClick();
        // In the row popup the camera item accepts and the Photo item refuses, as the texts
        // checked below show.
        latestPopup().findViewById(R.id.item_popupwindows_camera).performClick();
        TestServer.settle();
        laidOut(list).getChildAt(1).findViewById(R.id.rl_user_operate).performClick();
        latestPopup().findViewById(R.id.item_popupwindows_Photo).performClick();
        TestServer.settle();
        // Laid out again so the child views show the rows as updated by the two answers.
        laidOut(list);
        assertEquals(main.getString(R.string.I_have_accept),
                ((TextView) list.getChildAt(0).findViewById(R.id.remind_explane)).getText().toString());
        assertEquals(main.getString(R.string.I_have_refuse),
                ((TextView) list.getChildAt(1).findViewById(R.id.remind_explane)).getText().toString());
        // After an answer the accepted row's operate button is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_user_operate).getVisibility());
        // The sender's type 2 list has to carry both status values, one for each answered request,
        // and the receiver's request count on the server is back to 0.
        String sent = post("CallUser", "calluser", "userid", String.valueOf(sender), "type", "2");
        assertTrue(sent, sent.contains("\"call_user_status\":\"6\"") && sent.contains("\"call_user_status\":\"7\""));
        assertTrue(post("CallUser", "call_index", "userid", String.valueOf(me)).contains("\"call_count\":0"));
    }

    @Test
    public void sentRequestCanBeGivenUp() throws Exception {
        TestServer.register("13900000661", "pw");
        TestServer.register("13900000662", "pw");
        int me = userId("13900000661");
        int other = userId("13900000662");
        int[] work = publish(me, "我的一页");
        // One request for the user's own work goes to the other account, so the sent list will
        // have one row.
        post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "11", "operate_id", work[0] + "," + other);

        MainActivity main = startAs("13900000661");
        openRemindTab(main).getView().findViewById(R.id.rl_point_request).performClick();
        TestServer.settle();
        // the title switches to the requests sent
        MeReceiveRequestFragment received = main.findFragment(MeReceiveRequestFragment.class);
        // change_txt opens a popup whose popuWindow_changeTxt item replaces the received page with
        // MeSendRequestFragment.
        received.getView().findViewById(R.id.change_txt).performClick();
        latestPopup().findViewById(R.id.popuWindow_changeTxt).performClick();
        TestServer.settle();
        MeSendRequestFragment sent = main.findFragment(MeSendRequestFragment.class);
        RecyclerView list = (RecyclerView) sent.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        // The sent row names the receiving account in middle_txt.
        assertEquals("13900000662", ((TextView) row.findViewById(R.id.middle_txt)).getText().toString());
        row.findViewById(R.id.rl_user_operate).performClick();
        // Here the Photo item gives up the request: the row leaves the list, and the receiver's
        // type 1 list no longer names the work.
        latestPopup().findViewById(R.id.item_popupwindows_Photo).performClick();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(post("CallUser", "calluser", "userid", String.valueOf(other), "type", "1").contains("我的一页"));
    }

    @Test
    public void refusedRequestIsShownAndRePointingPicksAFollowedUser() throws Exception {
        TestServer.register("13900000691", "pw");
        TestServer.register("13900000692", "pw");
        TestServer.register("13900000693", "pw");
        int me = userId("13900000691");
        int refuser = userId("13900000692");
        int friend = userId("13900000693");
        int[] work = publish(me, "再点一次");
        post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "11", "operate_id", work[0] + "," + refuser);
        // The receiver answers with operate_type 15 on the work; the sent row then shows
        // OtherRefustYou.
        post("Roll", "user_operate", "userid", String.valueOf(refuser), "operate_type", "15", "operate_id", String.valueOf(work[0]));
        // The user follows one account, so the follow picker opened below lists exactly one user.
        post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "7", "operate_id", String.valueOf(friend));

        MainActivity main = startAs("13900000691");
        openRemindTab(main).getView().findViewById(R.id.rl_point_request).performClick();
        TestServer.settle();
        main.findFragment(MeReceiveRequestFragment.class).getView().findViewById(R.id.change_txt).performClick();
        latestPopup().findViewById(R.id.popuWindow_changeTxt).performClick();
        TestServer.settle();
        RecyclerView list = (RecyclerView) main.findFragment(MeSendRequestFragment.class).getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertEquals(main.getString(R.string.OtherRefustYou), ((TextView) row.findViewById(R.id.beloow_txt_lf)).getText().toString());
        // The left text is the fixed prefix shown before the receiver's name.
        assertEquals("发起了对 ", ((TextView) row.findViewById(R.id.left_text)).getText().toString());

        row.findViewById(R.id.rl_user_operate).performClick();
        // On a refused request the camera item re-points instead of accepting, opening
        // FollowPickFragment.
        latestPopup().findViewById(R.id.item_popupwindows_camera).performClick();
        TestServer.settle();
        // re-pointing picks a followed user for the same work
        FollowPickFragment pick = main.findFragment(FollowPickFragment.class);
        assertNotNull(pick);
        // The picker gets the same work id as an argument, so the new request is for that work.
        assertEquals(work[0], pick.getArguments().getInt("work_id"));
        RecyclerView follows = (RecyclerView) pick.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> follows.getAdapter().getItemCount() == 1);
        // Tapping the only followed user sends the request; the wait checks that user's received
        // list on the server.
        laidOut(follows).getChildAt(0).performClick();
        TestServer.waitFor(() -> post("CallUser", "calluser", "userid", String.valueOf(friend), "type", "1").contains("再点一次"));
        TestServer.settle();
        // The picker closes, and the sent list still has one row, now naming the newly picked
        // user.
        assertNull(main.findFragment(FollowPickFragment.class));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("13900000693", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.middle_txt)).getText().toString());
    }

    // ---- job 6: comments received and sent ----

    @Test
    public void receivedCommentIsListedAndTheWriterDeletesItFromTheSentList() throws Exception {
        TestServer.register("13900000671", "pw");
        TestServer.register("13900000672", "pw");
        int author = userId("13900000671");
        int writer = userId("13900000672");
        int[] work = publish(author, "一幅画");
        // The writer comments on the picture work over HTTP, so the author's comment count starts
        // at 1.
        post("Discuss", "send_work_discuss", "userid", String.valueOf(writer), "reply_content", "画得真好",
                "work_type", "2", "work_id", String.valueOf(work[0]), "reply_type", "1");

        MainActivity main = startAs("13900000671");
        View remindView = openRemindTab(main).getView();
        TextView commentNum = (TextView) remindView.findViewById(R.id.commend_num);
        TestServer.waitFor(() -> commentNum.getVisibility() == View.VISIBLE);
        assertEquals("1", commentNum.getText().toString());
        remindView.findViewById(R.id.rl_comment).performClick();
        TestServer.settle();
        CommentRemindFragment received = main.findFragment(CommentRemindFragment.class);
        RecyclerView list = (RecyclerView) received.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("画得真好", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.comment_content)).getText().toString());

        // the writer switches from the comments received to those sent, and deletes it
        MainActivity writerMain = startAs("13900000672");
        openRemindTab(writerMain).getView().findViewById(R.id.rl_comment).performClick();
        TestServer.settle();
        writerMain.findFragment(CommentRemindFragment.class).getView().findViewById(R.id.change_txt).performClick();
        latestPopup().findViewById(R.id.popuWindow_changeTxt).performClick();
        TestServer.settle();
        MeSendCommentFragment sent = writerMain.findFragment(MeSendCommentFragment.class);
        RecyclerView sentList = (RecyclerView) sent.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> sentList.getAdapter().getItemCount() == 1);
        // In the sent list the right-hand time view reads Delete and acts as the delete button;
        // the Photo item in its popup confirms the deletion.
        TextView delete = (TextView) laidOut(sentList).getChildAt(0).findViewById(R.id.time_show_right);
        assertEquals(writerMain.getString(R.string.Delete), delete.getText().toString());
        delete.performClick();
        latestPopup().findViewById(R.id.item_popupwindows_Photo).performClick();
        TestServer.waitFor(() -> sentList.getAdapter().getItemCount() == 0);
        // The deletion is checked on the server too: the author's received comments no longer hold
        // the text.
        assertFalse(post("Discuss", "get_user_discuss", "userid", String.valueOf(author), "discuss_type", "1").contains("画得真好"));
    }

    // ---- job 7: likes ----

    @Test
    public void likesOfMyWorksAreListed() throws Exception {
        TestServer.register("13900000681", "pw");
        TestServer.register("13900000682", "pw");
        int author = userId("13900000681");
        int fan = userId("13900000682");
        int[] work = publish(author, "小猫");
        // The fan likes the work (operate_type 1); the like is later withdrawn with operate_type
        // 2.
        post("Roll", "user_operate", "userid", String.valueOf(fan), "operate_type", "1", "operate_id", String.valueOf(work[0]));

        MainActivity main = startAs("13900000681");
        View remindView = openRemindTab(main).getView();
        TextView likeNum = (TextView) remindView.findViewById(R.id.loveme_num);
        TestServer.waitFor(() -> likeNum.getVisibility() == View.VISIBLE);
        remindView.findViewById(R.id.rl_loveme).performClick();
        TestServer.settle();
        RemindLoveMeFragment likes = main.findFragment(RemindLoveMeFragment.class);
        RecyclerView list = (RecyclerView) likes.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(list).getChildAt(0);
        assertEquals("13900000682", ((TextView) row.findViewById(R.id.left_text)).getText().toString());
        assertEquals("小猫", ((TextView) row.findViewById(R.id.remind_nov_title)).getText().toString());

        // the fan takes the like back: a refresh leaves no row on screen
        post("Roll", "user_operate", "userid", String.valueOf(fan), "operate_type", "2", "operate_id", String.valueOf(work[0]));
        // onRefresh is called directly to reload the list after the server-side change, instead of
        // using a swipe.
        likes.onRefresh();
        TestServer.settle();
        // With nothing left, the load_zero placeholder shows and the laid-out list has no child
        // rows.
        assertEquals(View.VISIBLE, likes.getView().findViewById(R.id.load_zero).getVisibility());
        assertEquals(0, laidOut(list).getChildCount());
    }

    // ---- jobs 2 + 3: chat ----

    private static ActivityController<EaseUIActivity> openChat(String userId, String nickname) {
        // Starts EaseUIActivity directly with userId, nickname and a blank headerUrl as extras,
        // and returns the controller so callers can get the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EaseUIActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("headerUrl", "");
        return Robolectric.buildActivity(EaseUIActivity.class, intent).setup();
    }

    private static void send(EaseUIActivity chat, String text) {
        // The chat screen is searched by view type: the first EditText takes the text and the
        // first Button sends it.
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).get(0).setText(text);
        find(root, Button.class).get(0).performClick();
        TestServer.settle();
    }

    @Test
    public void chatMessageReachesTheReceiverAndOpensFromTheRemindList() throws Exception {
        TestServer.register("13900000621", "pw");
        TestServer.register("13900000622", "pw");
        String a = String.valueOf(userId("13900000621"));
        String b = String.valueOf(userId("13900000622"));

        MainActivity main = startAs("13900000621");
        EaseUIActivity chat = openChat(b, "13900000622").get();
        send(chat, "hello");
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class).get(0);
        // The sent message is the only item in the chat list, and it carries the sender's account
        // in its accountName attribute.
        assertEquals(1, messages.getAdapter().getCount());
        EMMessage sent = (EMMessage) messages.getAdapter().getItem(0);
        assertEquals("13900000621", sent.getStringAttribute("accountName", null));

        // A's remind tab lists the chat with B
        RemindFragment remind = openRemindTab(main);
        ListView conversations = (ListView) remind.getView().findViewById(R.id.lv_contacts);
        // Two rows: position 0 is the header row the delete test treats as no conversation, and
        // position 1 is the chat with B.
        assertEquals(2, conversations.getAdapter().getCount());
        assertEquals(b, ((EMConversation) conversations.getAdapter().getItem(1)).getUserName());

        // B logs in on this device: the message arrives through ChatMessageListener
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification count before B logs in, so exactly one new notification can be checked.
        int before = shadowOf(notifications).size();
        // The same activity switches to B; the arriving message must cache A's nickname under A's
        // id and post one notification.
        logIn(main, "13900000622");
        Map<String, String> sender = app().getDataCache().getHuanxinData(Integer.parseInt(a));
        assertEquals("13900000621", sender.get("nickname"));
        assertEquals(before + 1, shadowOf(notifications).size());
        // tapping the notification opens the chat with the sender
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(1001).contentIntent).getSavedIntent();
        assertEquals(EaseUIActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(a, tapped.getStringExtra("userId"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_remind_badge).getVisibility());

        // the open remind tab now lists B's conversation with A; a tap opens it and marks it read
        assertEquals(2, conversations.getAdapter().getCount());
        assertEquals(a, ((EMConversation) conversations.getAdapter().getItem(1)).getUserName());
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());
        // Tapping position 1 starts the chat with A, passing the cached nickname, and marks its
        // one unread message as read.
        conversations.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EaseUIActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(a, opened.getStringExtra("userId"));
        assertEquals("13900000621", opened.getStringExtra("nickname"));
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    @Test
    public void deleteMenuItemsDeleteTheConversationOrItsMessages() throws Exception {
        TestServer.register("13900000631", "pw");
        TestServer.register("13900000632", "pw");
        TestServer.register("13900000633", "pw");
        String b = String.valueOf(userId("13900000632"));
        String c = String.valueOf(userId("13900000633"));
        MainActivity main = startAs("13900000631");
        // Two chats are opened and one message is sent in each, so the list has two conversations
        // besides its header.
        send(openChat(b, "13900000632").get(), "to b");
        send(openChat(c, "13900000633").get(), "to c");
        RemindFragment remind = openRemindTab(main);
        // onReady reloads the conversation list from the chat client before the count is read.
        remind.onReady();
        ListView conversations = (ListView) remind.getView().findViewById(R.id.lv_contacts);
        assertEquals(3, conversations.getAdapter().getCount());

        // "删除会话": off the list, the messages stay for when the chat is opened again
        assertTrue(remind.onContextItemSelected(menuItem(R.id.delete_conversation, conversations, 1)));
        TestServer.settle();
        assertEquals(2, conversations.getAdapter().getCount());
        // "删除消息": off the list with its messages
        assertTrue(remind.onContextItemSelected(menuItem(R.id.delete_message, conversations, 1)));
        TestServer.settle();
        assertEquals(1, conversations.getAdapter().getCount());
        // Of the two sent messages only one is left. The conversation removed with
        // delete_conversation keeps its message; the one removed with delete_message loses it.
        int kept = EMClient.getInstance().chatManager().getConversation(c).getAllMessages().size()
                + EMClient.getInstance().chatManager().getConversation(b).getAllMessages().size();
        assertEquals(1, kept);
        // the header row is no conversation: nothing is deleted
        remind.onReady();
        assertEquals(2, conversations.getAdapter().getCount());
        remind.onContextItemSelected(menuItem(R.id.delete_message, conversations, 0));
        TestServer.settle();
        assertEquals(2, conversations.getAdapter().getCount());
    }

    /**
     * A RoboMenuItem whose getMenuInfo reports the given list position, as a long press would; the
     * position is also passed as the row id, and no target view is set.
     */
    private static RoboMenuItem menuItem(int id, ListView list, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    // ---- job 8: push ----

    @Test
    public void pushMessageOpensItsPageAndBackGoesToTheMainScreen() {
        // base() is called before the push; its URL is not used here.
        TestServer.base();
        Context context = RuntimeEnvironment.getApplication();
        // A type 6 push posts a notification under the tag "push" with the type as its id.
        // Building PushActivity from its saved intent opens MeReceiveRequestFragment.
        PushHelper.onMessage(context, "新点名", 6, "5");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("push", 6);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<PushActivity> controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
        PushActivity push = controller.get();
        TestServer.settle();
        assertNotNull(push.findFragment(MeReceiveRequestFragment.class));

        // a second push replaces the page instead of stacking on it
        Intent comments = new Intent(context, PushActivity.class).putExtra("type", 7).putExtra("value", "5");
        // newIntent delivers a type 7 push to the running activity. CommentRemindFragment replaces
        // the request page rather than stacking on it.
        controller.newIntent(comments);
        TestServer.settle();
        assertNotNull(push.findFragment(CommentRemindFragment.class));
        assertNull(push.findFragment(MeReceiveRequestFragment.class));

        // Back from a push page starts MainActivity and finishes PushActivity.
        push.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    @Test
    public void pushTypesOpenTheSetWorkUserAndTagPages() throws Exception {
        TestServer.register("13900000701", "pw");
        int author = userId("13900000701");
        int[] work = publish(author, "推送的画");
        Context context = RuntimeEnvironment.getApplication();
        // Each row is a push type, its value and the fragment it must open: the set id for 2, the
        // work id for 3, the user id for 4 and the tag id "1" for 5.
        Object[][] routes = {
                {2, String.valueOf(work[1]), KoroListFragment.class},
                {3, String.valueOf(work[0]), KoroPagesFragment.class},
                {4, String.valueOf(author), OtherHomePageFragment.class},
                {5, "1", LabelOneLookFragment.class}};
        ActivityController<PushActivity> controller = null;
        Class<?> previous = null;
        for (Object[] route : routes) {
            Intent intent = new Intent(context, PushActivity.class).putExtra("type", (Integer) route[0])
                    .putExtra("value", (String) route[1]);
            // Only the first route builds the activity; the later ones arrive through newIntent,
            // so each page must replace the one before it.
            if (controller == null) {
                controller = Robolectric.buildActivity(PushActivity.class, intent).setup();
            } else {
                controller.newIntent(intent);
            }
            TestServer.settle();
            PushActivity push = controller.get();
            // findFragment is called with a raw Class because the routes table stores the classes
            // as Object.
            assertNotNull("type " + route[0], push.findFragment((Class) route[2]));
            if (previous != null) {
                assertNull("type " + route[0], push.findFragment((Class) previous));
            }
            previous = (Class<?>) route[2];
        }
    }

    @Test
    public void pushWithoutValueOrWithPushOffOpensNoPage() {
        TestServer.base();
        Context context = RuntimeEnvironment.getApplication();
        // A push intent with no value finishes at once and starts MainActivity.
        Intent intent = new Intent(context, PushActivity.class).putExtra("type", 2);
        PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        assertTrue(push.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        // With push turned off, onMessage posts no notification; push is turned back on
        // afterwards.
        PushHelper.enablePush(context, false);
        PushHelper.onMessage(context, "off", 7, "5");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification("push", 7));
        PushHelper.enablePush(context, true);
    }
}
