/*
 * Tests adding a work to a word set through the add page that a set's grid opens, under
 * Robolectric against a test server. Sets and users are created directly on the server with post
 * and user from WorkSetTest, and publishWordSet answers the new set's id. The app is then started
 * as a second user, who opens the set and taps the grid's last cell to get a PublishWordFragment
 * inside ReadFragment. The seat on a set is probed with reserve: judging by the assertions, the
 * answer has code 65 while another user holds the seat and code 0 when the seat was free. Tests
 * cover publishing, a taken seat, the draft kept on leaving, and inviting a followed user.
 */
package cn.qualelor.gungun.author;

import static cn.qualelor.gungun.author.ReadTest.page;
import static cn.qualelor.gungun.author.WorkSetTest.openSet;
import static cn.qualelor.gungun.author.WorkSetTest.post;
import static cn.qualelor.gungun.author.WorkSetTest.start;
import static cn.qualelor.gungun.author.WorkSetTest.text;
import static cn.qualelor.gungun.author.WorkSetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.author.ReadFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.widget.ConfirmDialog;

/** Adding a work to a set: the seat, publishing, inviting, the draft kept on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkTest {

    /**
     * 240 copies of one character, made by replacing the NUL chars of a new char array. It is used
     * as work content both by publishWordSet and when publishing through the page.
     */
    static final String LONG_TEXT = new String(new char[240]).replace('\0', '字');

    /** A word set published by the user; answers the set id. */
    static int publishWordSet(int userId, String title) {
        // The answer is JSON text and the id is cut out with a regex. If work_total_id is missing,
        // replaceAll leaves the whole answer and parseInt throws, so the test fails early.
        String answer = post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", "故事,接龙", "work_tag", "",
                "work_total_play_way", "接龙续写", "work_title", "第一章", "work_type", "1",
                "work_content", LONG_TEXT, "page_count", "1", "last_id", "0", "work_call_user", "");
        return Integer.parseInt(answer.replaceAll(".*\"work_total_id\":(\\d+).*", "$1"));
    }

    /**
     * Asks the server for the set's seat as the given user with operate_type 10. The tests read
     * only the code in the answer, and a request that gets the seat also holds it, as the
     * full-seat test shows.
     */
    static String reserve(int userId, int set) {
        return post("Roll", "user_operate", "userid", String.valueOf(userId), "operate_type", "10",
                "operate_id", String.valueOf(set));
    }

    /** Taps the cell after the set's works, which opens the page to add one. */
    static PublishWordFragment openAddPage(MainActivity main, KoroListFragment set) {
        // A filled title shows the set's detail has loaded, so the grid holds its works plus the
        // add cell.
        TestServer.waitFor(() -> text(set.getView(), R.id.tv_detail_title).length() > 0);
        GridView grid = (GridView) set.getView().findViewById(R.id.rv_images);
        // The last position is the add cell. With one work the count is 2, so the click goes to
        // position 1.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // settle runs before the lookup so the fragment opened by the click can be found.
        TestServer.settle();
        ReadFragment read = main.findFragment(ReadFragment.class);
        assertNotNull(read);
        // The add page is a child of ReadFragment, so it is found with ReadTest.page rather than
        // findFragment.
        PublishWordFragment add = page(read, PublishWordFragment.class);
        assertNotNull(add);
        return add;
    }

    @Test
    public void addedWorkJoinsTheSetAndFreesTheSeat() throws Exception {
        int owner = user("13700001101");
        int set = publishWordSet(owner, "接着写");
        int writer = user("13700001102");
        MainActivity main = start("13700001102");
        KoroListFragment setPage = openSet(main, set);
        PublishWordFragment add = openAddPage(main, setPage);
        // opening the page holds the seat for the writer
        TestServer.waitFor(() -> reserve(owner, set).contains("\"code\":65"));

        // The content is set through the fragment's own setter and the title is typed into its
        // field before publish is tapped.
        add.setContent(LONG_TEXT);
        ((EditText) add.getView().findViewById(R.id.publish_et_workTitle)).setText("第二章");
        add.getView().findViewById(R.id.cb_publish).performClick();
        // Publishing closes the reader. The set page then shows two authors and three grid cells:
        // two works plus the add cell.
        TestServer.waitFor(() -> main.findFragment(ReadFragment.class) == null);
        KoroListFragment shown = main.findFragment(KoroListFragment.class);
        TestServer.waitFor(() -> "2".equals(text(shown.getView(), R.id.tv_author_count)));
        assertEquals(3, ((GridView) shown.getView().findViewById(R.id.rv_images)).getAdapter().getCount());
        // the seat is free again
        assertTrue(reserve(owner, set).contains("\"code\":0"));
        // The writer must now appear in the set's user list, matched as "userid":<id> in the
        // answer.
        assertTrue(post("Roll", "get_work_total_user_list", "work_id", String.valueOf(set), "userid", "0",
                "start", "0").contains("\"userid\":" + writer));
    }

    @Test
    public void aSeatHeldByAnotherUserShowsTheFullSign() throws Exception {
        int owner = user("13700001103");
        int set = publishWordSet(owner, "满座");
        // The owner takes the seat first and gets code 0, so the writer finds it held when opening
        // the page.
        assertTrue(reserve(owner, set).contains("\"code\":0"));
        user("13700001104");
        MainActivity main = start("13700001104");
        PublishWordFragment add = openAddPage(main, openSet(main, set));
        View v = add.getView();
        // With the seat taken, only the full sign shows; the writing area and the invite button
        // are gone.
        TestServer.waitFor(() -> v.findViewById(R.id.iv_no_reserve_seat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.scroll_koro_publish).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_invite).getVisibility());
    }

    @Test
    public void leavingWithTextOffersToKeepADraft() throws Exception {
        int owner = user("13700001105");
        int set = publishWordSet(owner, "草稿");
        user("13700001106");
        MainActivity main = start("13700001106");
        PublishWordFragment add = openAddPage(main, openSet(main, set));
        // Unsaved text makes back ask before leaving.
        add.setContent("写了一半");
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog && ask.isShowing());
        // The confirm button is found by its label through button. Confirming keeps a draft and
        // closes the reader.
        button(ask.getWindow().getDecorView(), "确定").performClick();
        TestServer.waitFor(() -> main.findFragment(ReadFragment.class) == null);
        boolean kept = false;
        // Checks every stored draft; kept becomes true if any one matches both the set id and the
        // typed text.
        for (Draft draft : ((AppContext) RuntimeEnvironment.getApplication()).getDataCache().getAllDrafts()) {
            kept |= draft.getTotal_id() == set && "写了一半".equals(draft.getContent());
        }
        assertTrue(kept);
    }

    @Test
    public void inviteAFollowedFriendToGoOn() throws Exception {
        int owner = user("13700001107");
        int set = publishWordSet(owner, "邀请");
        int writer = user("13700001108");
        int friend = user("13700001109");
        // operate_type 7 from the writer to the friend is what the pick list relies on to show
        // exactly one followed user.
        post("Roll", "user_operate", "userid", String.valueOf(writer), "operate_type", "7",
                "operate_id", String.valueOf(friend));
        MainActivity main = start("13700001108");
        // a returning user: the one-time invite hint was already shown
        LocalConfig.getDefaultPrefs(main).edit().putInt("koro_hint", 1).commit();
        PublishWordFragment add = openAddPage(main, openSet(main, set));
        View invite = add.getView().findViewById(R.id.iv_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        TestServer.settle();
        FollowPickFragment pick = main.findFragment(FollowPickFragment.class);
        RecyclerView follows = (RecyclerView) pick.getView().findViewById(R.id.swipe_target);
        // Tapping the only followed user sends the invite. The friend's calluser list must then
        // name the writer as to_userid.
        TestServer.waitFor(() -> follows.getChildCount() == 1);
        follows.getChildAt(0).performClick();
        TestServer.waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        String received = post("CallUser", "calluser", "userid", String.valueOf(friend), "type", "1", "start", "0");
        assertTrue(received, received.contains("\"to_userid\":" + writer));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals label, and answers the
     * first match in child order, or null if there is none. Buttons extend TextView, so they match
     * as well.
     */
    static View button(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
