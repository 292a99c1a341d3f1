/*
 * Checks the lists under Mine against data seeded directly on the test server before the app
 * starts. Works are published through TestServer.post, and likes, recommendations and tag
 * subscriptions are sent as server operations. Each test then finds the list's RecyclerView, waits
 * for its adapter count, taps rows or buttons, and checks the server's answer afterwards. The two
 * publish helpers and workId wrap the publishing call and the lookup of the new work's id.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.MineFavorFragment;
import cn.qualelor.gungun.ui.fragment.account.MineWorksFragment;
import cn.qualelor.gungun.ui.fragment.account.MySubscribeFragment;
import cn.qualelor.gungun.ui.fragment.account.RecommendWorksFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;

/** The lists under Mine: likes and own works tabs, recommended works, subscribed tags. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @After
    public void forget() throws Exception {
        Account.forget();
    }

    /** Publishes a one-page picture work set tagged 日常,画画; answers the answer's text. */
    private static String publish(int userId, String title) throws Exception {
        // Delegates with the two default tags. The subscription test calls the three-argument form
        // to set its own five.
        return publish(userId, title, "日常,画画");
    }

    private static String publish(int userId, String title, String tags) throws Exception {
        // Posts to Release/releaseWorkTotal. The title serves as both the set's title and its
        // single work's title, with work_type 2, page_count 1, last_id 0, and an empty work tag
        // and called-user list.
        return TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", tags, "work_tag", "",
                "work_total_play_way", "接龙画图", "work_title", title, "work_type", "2",
                "page_count", "1", "last_id", "0", "work_call_user", "");
    }

    /**
     * Reads the user's works from start 0 and parses the work_id that Account.field picks out.
     * Callers use it right after a single publish.
     */
    private static int workId(int userId) throws Exception {
        String works = TestServer.post("Work", "get_my_work", "userid", String.valueOf(userId), "start", "0");
        return Integer.parseInt(Account.field(works, "work_id"));
    }

    @Test
    public void worksTabListsOwnWorks() throws Exception {
        TestServer.base();
        int me = Account.user("13300000071", "secret1");
        // Published before the app starts, so the works tab's first load already includes it.
        publish(me, "我的第一组");
        MainActivity main = Account.start("13300000071", "secret1");
        View mine = Account.mine(main).getView();
        // The pager is laid out before and after moving to page 1, so that page's fragment exists
        // and is measured before its list is read.
        Account.layout(main.getWindow().getDecorView());
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        Account.layout(main.getWindow().getDecorView());
        TestServer.settle();
        MineWorksFragment works = null;
        // Child fragments are matched by type rather than by position, and the last
        // MineWorksFragment found is kept.
        for (Fragment f : Account.mine(main).getChildFragmentManager().getFragments()) {
            if (f instanceof MineWorksFragment) works = (MineWorksFragment) f;
        }
        RecyclerView list = (RecyclerView) works.getView().findViewById(R.id.swipe_target);
        // the work, and the adapter's extra row after a short list
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // With a work listed, the no-data view stays hidden.
        assertEquals(View.GONE, works.getView().findViewById(R.id.rl_mine_favor_no_data).getVisibility());
    }

    @Test
    public void likesTabListsLikedWorks() throws Exception {
        TestServer.base();
        int me = Account.user("13300000075", "secret1");
        int author = Account.user("13300000076", "secret1");
        publish(author, "喜欢的一组");
        String work = String.valueOf(workId(author));
        // The operate_type 1 operation makes me like the author's work, and the likes list reads
        // it back. The likes tab is the pager's page 0, so no page switch is needed.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "1", "operate_id", work);
        MainActivity main = Account.start("13300000075", "secret1");
        MineFavorFragment likes = null;
        for (Fragment f : Account.mine(main).getChildFragmentManager().getFragments()) {
            if (f instanceof MineFavorFragment) likes = (MineFavorFragment) f;
        }
        RecyclerView list = (RecyclerView) likes.getView().findViewById(R.id.swipe_target);
        // The likes list expects exactly one row, with no extra row as the works tab has.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = Account.row(list, 0);
        assertEquals("喜欢的一组", Account.text(row, R.id.tv_mine_recommend_item_title));
        assertEquals("13300000076", Account.text(row, R.id.tv_favor_item_nickname));
        // the heart of a liked row unlikes it
        Account.click(row, R.id.iv_mine_like_pink);
        // The check runs without waiting, so the unlike must already have reached the server when
        // the click returns.
        assertFalse(TestServer.post("CallUser", "likelist", "userid", String.valueOf(me), "type", "2", "start", "0")
                .contains("喜欢的一组"));
    }

    @Test
    public void recommendedWorksAreListedAndUnrecommended() throws Exception {
        TestServer.base();
        int me = Account.user("13300000072", "secret1");
        int author = Account.user("13300000073", "secret1");
        publish(author, "别人的一组");
        String work = String.valueOf(workId(author));
        // The operate_type 5 operation records my recommendation of the author's work, which the
        // recommended list then shows.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "5", "operate_id", work);
        MainActivity main = Account.start("13300000072", "secret1");
        Account.click(Account.mine(main).getView(), R.id.ll_recommend_box);
        View page = main.findFragment(RecommendWorksFragment.class).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = Account.row(list, 0);
        assertEquals("13300000073", Account.text(row, R.id.tv_mine_recommend_item_nickname));
        // The recommend mark toggles. The first tap removes the work from get_recomment_work, yet
        // row 0 is still there to be tapped again.
        Account.click(row, R.id.iv_mine_recommend_h);
        String left = TestServer.post("Work", "get_recomment_work", "userid", String.valueOf(me), "start", "0");
        assertFalse(left, left.contains("别人的一组"));
        // a second tap recommends it again
        Account.click(Account.row(list, 0), R.id.iv_mine_recommend_h);
        assertTrue(TestServer.post("Work", "get_recomment_work", "userid", String.valueOf(me), "start", "0")
                .contains("别人的一组"));
    }

    @Test
    public void subscribedTagsAreListedAndDeleted() throws Exception {
        TestServer.base();
        int me = Account.user("13300000074", "secret1");
        // One work carries five tags, 我订一 to 我订五, so they exist on the server for subscribing.
        publish(me, "带标签的一组", "我订一,我订二,我订三,我订四,我订五");
        // The tag list for userid 0 is read raw, and its ids are taken by a regex on the JSON
        // text. The regex needs tag_id directly followed by a tag_name of 我订 plus one character
        // and then ctime, so only these five tags match.
        String tags = TestServer.post("Roll", "get_roll_tag_conent", "userid", "0", "start", "0");
        Matcher tagIds = Pattern.compile("\"tag_id\":\"(\\d+)\",\"tag_name\":\"我订.\",\"ctime\"").matcher(tags);
        while (tagIds.find()) {
            // type 1 subscribes me to each matched tag, in the order they were found.
            TestServer.post("Roll", "user_tag_operate", "userid", String.valueOf(me), "type", "1", "tag_id", tagIds.group(1));
        }
        MainActivity main = Account.start("13300000074", "secret1");
        Account.click(Account.mine(main).getView(), R.id.ll_subscribe_box);
        View page = main.findFragment(MySubscribeFragment.class).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // the middle tag is unsubscribed on its page; back on the list the last row opens the last tag
        String last = Account.text(Account.row(list, 4), R.id.tv_my_subscribe_item);
        // The last row's text is read first because removing row 2 shifts the list: the old row 4
        // becomes row 3, which is tapped later.
        Account.row(list, 2).performClick();
        TestServer.settle();
        View tag = main.findFragment(LabelOneLookFragment.class).getView();
        TestServer.waitFor(() -> Account.text(tag, R.id.bottom_lable_name).length() > 0);
        // Tapping subscribe on a subscribed tag opens a dialog, and item_delete confirms the
        // unsubscribe. The test then waits for the button to turn selected.
        tag.findViewById(R.id.top_btn_subscribe_h).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_delete).performClick();
        TestServer.waitFor(() -> tag.findViewById(R.id.top_btn_subscribe_h).isSelected());
        Account.click(tag, R.id.nav_back_h);
        // Back on the list, the removed tag is already gone, without a wait.
        assertEquals(4, list.getAdapter().getItemCount());
        Account.row(list, 3).performClick();
        TestServer.settle();
        View opened = main.findFragment(LabelOneLookFragment.class).getView();
        TestServer.waitFor(() -> Account.text(opened, R.id.bottom_lable_name).length() > 0);
        assertEquals(last, Account.text(opened, R.id.bottom_lable_name));
        main.onBackPressed();
        TestServer.settle();

        // Entering edit mode and deleting with nothing chosen shows the noSelectLab toast.
        // Select-all followed by delete then empties the list.
        Account.click(page, R.id.cb_my_subscribe);
        Account.click(page, R.id.btn_subscribe_del);
        assertEquals(main.getString(R.string.noSelectLab), Account.toast());
        Account.click(page, R.id.ck_subscribe_allsel);
        Account.click(page, R.id.btn_subscribe_del);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The server's subscription list for me holds no tag_id afterwards. The answer is printed
        // if the assertion fails.
        String left = TestServer.post("Roll", "get_user_tag_list", "userid", String.valueOf(me), "start", "0");
        assertFalse(left, left.contains("\"tag_id\""));
    }
}
