/*
 * Drives the work set page end to end in Robolectric: accounts and sets are created by posting
 * straight to the test server, then MainActivity is started, logged in or not, and the set page is
 * pushed onto MainFragment. The static helpers share that order: create data with user and
 * publishSet, call start, then openSet, then wait for the title to fill before touching the page.
 * Each test checks what the page shows and does, and for collect, follow and tag edits it checks
 * both the views and the server's answer, so the state is seen to survive outside the page.
 */
package cn.qualelor.gungun.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.AuthorListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.remind.MyCollectFragment;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.view.TagGroup;

/** Work sets: the set page, collect / recommend, tags, authors. */
@RunWith(RobolectricTestRunner.class)
public class WorkSetTest {

    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * Turns TestServer.post's checked exception into an unchecked one, so that lambdas passed to
     * TestServer.waitFor (as in the tag test) can call it.
     */
    static String post(String c, String a, String... kv) {
        try {
            return TestServer.post(c, a, kv);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers the account (password "pw") and answers its userid. */
    static int user(String account) throws Exception {
        TestServer.register(account, "pw");
        String answer = post("Login", "login", "account", account,
                "password", cn.qualelor.gungun.util.CryptoUtils2.encrypt("pw"));
        // The greedy pattern replaces the whole answer with the digits after the last "userid":
        // key, so {"code":0,"userid":15} becomes "15"; if the key is missing the answer is left
        // unchanged and parseInt throws NumberFormatException.
        return Integer.parseInt(answer.replaceAll(".*\"userid\":(\\d+).*", "$1"));
    }

    /** A picture set published by the user (through the publish endpoint); answers the set id. */
    static int publishSet(int userId, String title) {
        String answer = post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", "猫,狗", "work_tag", "",
                "work_total_play_way", "接龙画图", "work_title", "第一页", "work_type", "2",
                "page_count", "1", "last_id", "0", "work_call_user", "");
        // Reads the new set id with the same replace-all pattern as user, so an answer without
        // "work_total_id" fails here with a NumberFormatException.
        return Integer.parseInt(answer.replaceAll(".*\"work_total_id\":(\\d+).*", "$1"));
    }

    /** Starts the app, logged in as the account when not null. */
    static MainActivity start(String account) {
        TestServer.base();
        // The activity is built before any logout or login, so the page stack exists whichever
        // account the test asks for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (app().isLoggedIn()) {
            // an earlier test's login can outlive its app (LocalConfig keeps a static instance)
            app().logout();
        }
        if (account != null) {
            MainActivity.login(main, account, "pw");
            // Blocks until the app reports the login, so the pages opened next see the account.
            TestServer.waitFor(() -> app().isLoggedIn());
        }
        TestServer.settle();
        return main;
    }

    /** Opens the set page as the feeds and tag pages do. */
    static KoroListFragment openSet(MainActivity main, int setId) {
        // Pushing the page through MainFragment.start puts it on the same stack as the app's own
        // pages, which is why onBackPressed later returns to the page below.
        main.findFragment(MainFragment.class).start(KoroListFragment.newInstanceForWork(setId));
        TestServer.settle();
        KoroListFragment page = main.findFragment(KoroListFragment.class);
        // Fails at once if the push did not produce the page, rather than with a null pointer in a
        // later lookup.
        assertNotNull(page);
        return page;
    }

    /** The fan's relation to the set's (only) author, as the author list answers it. */
    static int relation(int fan, int set) {
        String answer = post("Roll", "get_work_total_user_list", "work_id", String.valueOf(set),
                "userid", String.valueOf(fan), "start", "0");
        // Returns the number after the last "type": key in the author list answer; the follow test
        // expects 1 after following and 0 after the confirmed unfollow.
        return Integer.parseInt(answer.replaceAll(".*\"type\":(\\d+).*", "$1"));
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void setPageShowsTheSetFromTheServer() throws Exception {
        TestServer.base();
        int owner = user("13700000801");
        int set = publishSet(owner, "猫的一天");
        post("Discuss", "send_work_discuss", "userid", String.valueOf(owner), "work_id", String.valueOf(set),
                "work_type", "1", "reply_type", "1", "reply_content", "第一条评论");

        MainActivity main = start(null);
        KoroListFragment page = openSet(main, set);
        // The title turning non-empty is the sign the set's detail has arrived from the server;
        // every test waits on it before reading or clicking the page.
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        View v = page.getView();
        assertEquals("猫的一天", text(v, R.id.tv_detail_title));
        assertEquals("接龙画图", text(v, R.id.tv_detail_play));
        // The set was published by one user, so the author count is 1.
        assertEquals("1", text(v, R.id.tv_author_count));
        // The grid adapter must report 2 items for this one-page set, one more than the number of
        // pages.
        assertEquals(1, ((GridView) v.findViewById(R.id.rv_images)).getAdapter().getCount() - 1);
        assertEquals(main.getString(R.string.comment_count, "1"), text(v, R.id.tv_comment_count));
        // The first child of ll_labels_content holds the tag views, in the order "猫,狗" from
        // publishSet, so child 0 is 猫.
        ViewGroup labels = (ViewGroup) ((ViewGroup) v.findViewById(R.id.ll_labels_content)).getChildAt(0);
        assertEquals("猫", ((TextView) labels.getChildAt(0)).getText().toString());

        // a tag opens its tag page, an author's avatar the author's page
        labels.getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LabelOneLookFragment.class));
        // Going back returns to the set page, so v still refers to a view that is on screen for
        // the avatar click.
        main.onBackPressed();
        TestServer.settle();
        ((ViewGroup) v.findViewById(R.id.rv_author)).getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(OtherHomePageFragment.class));
    }

    /** The more popup of the set page, opened from its button. */
    static View morePopup(KoroListFragment page) {
        page.getView().findViewById(R.id.iv_more).performClick();
        // Robolectric's shadow of the application records the most recent popup window, which is
        // how the popup opened by iv_more is reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void collectAndRecommendASetAreKeptByTheServer() throws Exception {
        int owner = user("13700000802");
        int set = publishSet(owner, "收藏我");
        int fan = user("13700000803");
        MainActivity main = start("13700000803");
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        View more = morePopup(page);
        CheckedTextView collect = (CheckedTextView) more.findViewById(R.id.cb_collect);
        CheckedTextView recommend = (CheckedTextView) more.findViewById(R.id.cb_recommend);
        // A fan who has just registered starts with the set not collected.
        assertFalse(collect.isChecked());
        collect.performClick();
        // The box becoming enabled again is taken as the end of the collect request, and only then
        // is recommend clicked.
        TestServer.waitFor(collect::isEnabled);
        recommend.performClick();
        TestServer.waitFor(recommend::isEnabled);
        assertTrue(collect.isChecked());
        assertTrue(recommend.isChecked());

        // a new page reads both states back from the server; a second click takes the collect back
        main.onBackPressed();
        TestServer.settle();
        // A new page instance has fresh views, so any checked state it shows must come from the
        // server.
        KoroListFragment again = openSet(main, set);
        TestServer.waitFor(() -> text(again.getView(), R.id.tv_detail_title).length() > 0);
        View more2 = morePopup(again);
        CheckedTextView collect2 = (CheckedTextView) more2.findViewById(R.id.cb_collect);
        assertTrue(collect2.isChecked());
        assertTrue(((CheckedTextView) more2.findViewById(R.id.cb_recommend)).isChecked());
        collect2.performClick();
        TestServer.waitFor(collect2::isEnabled);
        assertFalse(collect2.isChecked());
        // Asks the server directly, with the fan's id, and expects "\"is_collect\":2" in the
        // answer after the collect was taken back.
        assertTrue(post("Roll", "get_woke_total_index", "work_total_id", String.valueOf(set),
                "userid", String.valueOf(fan)).contains("\"is_collect\":2"));
    }

    @Test
    public void collectingWhileLoggedOutAsksForLogin() throws Exception {
        int set = publishSet(user("13700000804"), "未登录");
        MainActivity main = start(null);
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        // Clicking collect while logged out must push the login page instead of sending anything.
        morePopup(page).findViewById(R.id.cb_collect).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LoginFragment.class));
    }

    @Test
    public void shareOpensTheShareDialog() throws Exception {
        int set = publishSet(user("13700000805"), "分享我");
        MainActivity main = start(null);
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        page.getView().findViewById(R.id.iv_share).performClick();
        // ShadowDialog tracks the last dialog created, so this checks that the share button built
        // a ShareDialog and showed it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void authorListFollowsAndUnfollowsAfterConfirming() throws Exception {
        int author = user("13700000806");
        int set = publishSet(author, "作者们");
        int fan = user("13700000807");
        MainActivity main = start("13700000807");
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        // iv_user_more opens the full author list for the set.
        page.getView().findViewById(R.id.iv_user_more).performClick();
        TestServer.settle();
        AuthorListFragment authors = main.findFragment(AuthorListFragment.class);
        RecyclerView list = (RecyclerView) authors.getView().findViewById(R.id.swipe_target);
        // The set has a single author, so the list must settle at exactly one row.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The author row shows the account string in the name field.
        assertEquals("13700000806", text(row, R.id.usernName));
        TextView follow = (TextView) row.findViewById(R.id.foloow_me);
        assertEquals(main.getString(R.string.attention), follow.getText().toString());

        follow.performClick();
        // The row is looked up again on each poll, because the list may rebind it when the follow
        // state changes.
        TestServer.waitFor(() -> main.getString(R.string.follow_over).equals(text(list.getChildAt(0), R.id.foloow_me)));
        assertEquals(1, relation(fan, set));

        // unfollowing asks first, and only the confirm sends it
        list.getChildAt(0).findViewById(R.id.foloow_me).performClick();
        // The unfollow click shows a dialog first; the test only sees the relation go back to 0
        // after item_delete in that dialog is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.item_delete).performClick();
        TestServer.waitFor(() -> main.getString(R.string.attention).equals(text(list.getChildAt(0), R.id.foloow_me)));
        assertEquals(0, relation(fan, set));
    }

    @Test
    public void ownerEditsTheSetsTagsAndNeedsTwo() throws Exception {
        int owner = user("13700000808");
        int set = publishSet(owner, "改标签");
        MainActivity main = start("13700000808");
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        ViewGroup labels = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.ll_labels_content)).getChildAt(0);
        // two tags and the owner's edit button
        assertEquals(3, labels.getChildCount());
        // Child 2 is the edit button, which comes after the two tags.
        labels.getChildAt(2).performClick();
        TestServer.settle();
        LabelEditFragment edit = main.findFragment(LabelEditFragment.class);
        TagGroup tags = (TagGroup) edit.getView().findViewById(R.id.tag_group);
        // The edit page starts with the set's current tags, in published order.
        assertEquals(Arrays.asList("猫", "狗"), tags.getTags(false));

        // one tag is refused before anything is sent
        tags.setTags(Collections.singletonList("猫"));
        edit.getView().findViewById(R.id.finish).performClick();
        TestServer.settle();
        // A single tag is turned down with the publish_total_tag_hint toast.
        assertEquals(main.getString(R.string.publish_total_tag_hint), ShadowToast.getTextOfLatestToast());
        // The edit page is opened again from the set page, and its fragment and tag group are
        // looked up afresh.
        labels.getChildAt(2).performClick();
        TestServer.settle();
        edit = main.findFragment(LabelEditFragment.class);
        tags = (TagGroup) edit.getView().findViewById(R.id.tag_group);
        tags.setTags(Arrays.asList("猫", "狗", "鸟"));
        edit.getView().findViewById(R.id.finish).performClick();
        // Polls the server, as an anonymous viewer (userid 0), until the index answer lists the
        // new tag 鸟.
        TestServer.waitFor(() -> post("Roll", "get_woke_total_index", "work_total_id", String.valueOf(set),
                "userid", "0").contains("\"tag_name\":\"鸟\""));
    }

    @Test
    public void othersSeeNoTagEditButton() throws Exception {
        int set = publishSet(user("13700000809"), "别人的");
        user("13700000810");
        MainActivity main = start("13700000810");
        KoroListFragment page = openSet(main, set);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        ViewGroup labels = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.ll_labels_content)).getChildAt(0);
        // A viewer who is not the owner sees the two tags and no third child for editing.
        assertEquals(2, labels.getChildCount());
    }

    @Test
    public void uncollectingFromMyCollectionsTakesTheSetOffTheList() throws Exception {
        int set = publishSet(user("13700000811"), "我收藏的");
        int fan = user("13700000812");
        // Sets the fan's relation to the set on the server before the app starts; the test then
        // expects the set as the one row of the collections list, with its collect box checked.
        post("Roll", "user_operate", "userid", String.valueOf(fan), "operate_type", "3", "operate_id", String.valueOf(set));
        MainActivity main = start("13700000812");
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        TestServer.settle();
        main.findViewById(R.id.rl_collection).performClick();
        TestServer.settle();
        MyCollectFragment mine = main.findFragment(MyCollectFragment.class);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        TestServer.settle();
        KoroListFragment page = main.findFragment(KoroListFragment.class);
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_detail_title).length() > 0);
        CheckedTextView collect = (CheckedTextView) morePopup(page).findViewById(R.id.cb_collect);
        assertTrue(collect.isChecked());
        collect.performClick();
        // Waits for the uncollect request to end, as the box becomes enabled again.
        TestServer.waitFor(collect::isEnabled);
        // back hands the new state to the list (request 245), which drops the row
        main.onBackPressed();
        TestServer.settle();
        // The same list object from before the set page was opened is checked, and it must now
        // have no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
