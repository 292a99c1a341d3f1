/*
 * Tests the own profile on Mine, its editor, the fans and follow lists, and another user's page,
 * using users and relations set up on TestServer. Follows are made directly through follow(), and
 * then the UI is driven. Results are checked on screen and again through the server profile, the
 * server lists or the user kept in preferences. The avatar test answers the gallery and crop
 * intents itself, with image files it writes.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.view.ShareDialog;
import cn.qualelor.gungun.ui.fragment.account.FansFragment;
import cn.qualelor.gungun.ui.fragment.account.FocusFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.account.PersonDataFragment;

/** The own profile (Mine), editing it, the follow lists and another user's page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void forget() throws Exception {
        Account.forget();
    }

    /**
     * The first id follows the second, sent as user_operate with operate_type 7.
     */
    private static void follow(int user, int other) throws Exception {
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(user), "operate_type", "7",
                "operate_id", String.valueOf(other));
    }

    @Test
    public void mineShowsTheProfileAndTheFansList() throws Exception {
        TestServer.base();
        int me = Account.user("13600000041", "secret1");
        int fan = Account.user("13600000042", "secret1");
        int idol = Account.user("13600000047", "secret1");
        // fan and me follow each other, and me also follows idol. That gives me one fan and two
        // followed users, so the counts read 1 and 2.
        follow(fan, me);
        follow(me, fan);
        follow(me, idol);
        MainActivity main = Account.start("13600000041", "secret1");
        View mine = Account.mine(main).getView();
        TestServer.waitFor(() -> "1".equals(Account.text(mine, R.id.tv_fans_count)));
        assertEquals("2", Account.text(mine, R.id.tv_attention_count));
        // The pager's tabs are likes first, then works.
        TabLayout tabs = (TabLayout) mine.findViewById(R.id.tab_layout);
        assertEquals(main.getString(R.string.mine_like), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.mine_work), tabs.getTabAt(1).getText().toString());
        // sharing the page: the share panel, then a platform
        Account.click(mine, R.id.iv_share);
        // Sharing opens a ShareDialog, and choosing QQ by its label dismisses it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Account.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Account.click(mine, R.id.tv_fans_title);
        View fans = main.findFragment(FansFragment.class).getView();
        View row = Account.row((RecyclerView) fans.findViewById(R.id.swipe_target), 0);
        // The only fan is marked as a mutual follow, because me follows back.
        assertEquals("13600000042", Account.text(row, R.id.tv_nickname));
        assertEquals(main.getString(R.string.one_another_follow), Account.text(row, R.id.tv_concern));
        // The fan's row opens that user's page, whose name loads asynchronously.
        row.performClick();
        TestServer.settle();
        View page = main.findFragment(OtherHomePageFragment.class).getView();
        TestServer.waitFor(() -> "13600000042".equals(Account.text(page, R.id.tv_name)));

        // The two backs close the user's page and the fans list, returning to Mine.
        main.onBackPressed();
        main.onBackPressed();
        TestServer.settle();
        Account.click(mine, R.id.tv_attention_title);
        RecyclerView focus = (RecyclerView) main.findFragment(FocusFragment.class).getView().findViewById(R.id.swipe_target);
        // Two rows: the fan and idol.
        TestServer.waitFor(() -> focus.getAdapter().getItemCount() == 2);
        // newest first: the one-way follow, then the mutual one; the first is unfollowed there
        assertEquals(main.getString(R.string.one_another_follow), Account.text(Account.row(focus, 1), R.id.tv_concern));
        // Row 0 is idol, followed one way and labelled follow_over. Tapping it asks in a dialog,
        // whose item_delete unfollows.
        View followed = Account.row(focus, 0).findViewById(R.id.tv_concern);
        assertEquals(main.getString(R.string.follow_over), ((android.widget.TextView) followed).getText().toString());
        followed.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_delete).performClick();
        // The server list is searched for "userid":N followed by a comma, so an id of 12 cannot
        // match inside 123.
        TestServer.waitFor(() -> main.getString(R.string.none_follow).equals(Account.text(Account.row(focus, 0), R.id.tv_concern)));
        assertFalse(TestServer.post("User", "get_user_follow", "userid", String.valueOf(me), "type", "1", "start", "0")
                .contains("\"userid\":" + idol + ","));
    }

    @Test
    public void editProfileSavesNicknameSexAndIntro() throws Exception {
        TestServer.base();
        int me = Account.user("13600000043", "secret1");
        MainActivity main = Account.start("13600000043", "secret1");
        View mine = Account.mine(main).getView();
        Account.click(mine, R.id.iv_head);
        View page = main.findFragment(PersonDataFragment.class).getView();
        Account.type(page, R.id.et_nickname, "小滚");
        // Sex is chosen by text from a popup. The saved profile then stores 2 for 女.
        Account.click(page, R.id.rl_sex);
        Account.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "女");
        assertEquals("女", Account.text(page, R.id.tv_sex));
        Account.type(page, R.id.et_introduction, "画画的");
        Account.click(page, R.id.tv_save);
        // Saving closes the editor. After that the server profile, Mine's name and the user in
        // preferences all carry the new values.
        TestServer.waitFor(() -> main.findFragment(PersonDataFragment.class) == null);
        String profile = Account.profile(me);
        assertEquals("小滚", Account.field(profile, "nickname"));
        assertEquals("2", Account.field(profile, "sex"));
        assertEquals("画画的", Account.field(profile, "introduced"));
        assertEquals("小滚", Account.text(mine, R.id.tv_name));
        assertEquals("小滚", Account.app().buildUserFromPrefs().getNickname());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        TestServer.base();
        int me = Account.user("13600000046", "secret1");
        MainActivity main = Account.start("13600000046", "secret1");
        // Storage is set to mounted before the picker is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Account.click(Account.mine(main).getView(), R.id.iv_head);
        View page = main.findFragment(PersonDataFragment.class).getView();
        Account.click(page, R.id.rl_header_img);
        // The header row opens a popup, and its Photo item starts the gallery intent answered
        // below.
        Account.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.item_popupwindows_Photo);
        // the gallery answers with a picture, the crop screen writes the square one
        File picture = new File(main.getFilesDir(), "me.jpg");
        // A 200x200 ARGB bitmap is saved as a quality-90 JPEG in the app's files directory, and
        // its file Uri becomes the gallery result's data.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answering the gallery intent leads the app to start a crop intent. The test writes the
        // cropped image to that intent's EXTRA_OUTPUT path, then answers RESULT_OK with no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        Account.click(page, R.id.tv_save);
        // Saving uploads the avatar. The stored headpic gains the head/ prefix, and it must equal
        // the server profile's headpic.
        TestServer.waitFor(() -> Account.app().buildUserFromPrefs().getHeadpic().startsWith("head/"));
        String head = Account.app().buildUserFromPrefs().getHeadpic();
        assertEquals(head, Account.field(Account.profile(me), "headpic"));
        // the picture is served where the app looks for avatars
        HttpURLConnection served = (HttpURLConnection) new URL(ApiConfig.picCdn.getHead_cdn() + head).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void otherUsersPageFollowsReportsAndChats() throws Exception {
        TestServer.base();
        int me = Account.user("13600000044", "secret1");
        int other = Account.user("13600000045", "secret1");
        MainActivity main = Account.start("13600000044", "secret1");
        Account.mine(main).start(OtherHomePageFragment.newInstance(String.valueOf(other)));
        View page = main.findFragment(OtherHomePageFragment.class).getView();
        // share, tapped before the user's info has arrived, does nothing
        page.findViewById(R.id.iv_share).performClick();
        TestServer.settle();
        // The name is awaited only after the early share tap has settled.
        TestServer.waitFor(() -> "13600000045".equals(Account.text(page, R.id.tv_name)));
        assertEquals(main.getString(R.string.add_concern), Account.text(page, R.id.tv_is_concern));

        Account.click(page, R.id.tv_is_concern);
        // Following takes effect at once: the label and the server's concern_num of 1 are read
        // without waiting.
        assertEquals(main.getString(R.string.follow_over), Account.text(page, R.id.tv_is_concern));
        assertEquals("1", Account.field(Account.profile(me), "concern_num"));
        // unfollowing asks first
        Account.click(page, R.id.tv_is_concern);
        // The confirmation dialog's 确定 button is found by its text.
        Account.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(main.getString(R.string.add_concern), Account.text(page, R.id.tv_is_concern));
        assertEquals("0", Account.field(Account.profile(me), "concern_num"));

        Account.click(page, R.id.ll_report);
        // The report popup's reasons are matched by text, and one tap shows the report_success
        // toast.
        Account.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "广告骚扰");
        assertEquals(main.getString(R.string.report_success), Account.toast());

        // the user's tabs: what the user recommended, and the user's works
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(other), "work_total_title", "一组",
                "work_total_tag", "日常,画画", "work_tag", "", "work_total_play_way", "接龙画图", "work_title", "一组",
                "work_type", "2", "page_count", "1", "last_id", "0", "work_call_user", "");
        // The other user publishes a work and recommends it, so each of that user's tabs has one
        // item.
        String work = Account.field(TestServer.post("Work", "get_my_work", "userid", String.valueOf(other), "start", "0"), "work_id");
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(other), "operate_type", "5", "operate_id", work);
        // The page is closed and opened afresh so its tabs load the new data.
        main.onBackPressed();
        Account.mine(main).start(OtherHomePageFragment.newInstance(String.valueOf(other)));
        TestServer.settle();
        OtherHomePageFragment again = main.findFragment(OtherHomePageFragment.class);
        TestServer.waitFor(() -> "13600000045".equals(Account.text(again.getView(), R.id.tv_name)));
        Account.layout(main.getWindow().getDecorView());
        TestServer.settle();
        ((android.support.v4.view.ViewPager) again.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Laying the pager out around the move to page 1 creates both tab fragments, so exactly
        // two are expected.
        Account.layout(main.getWindow().getDecorView());
        TestServer.settle();
        assertEquals(2, again.getChildFragmentManager().getFragments().size());
        for (android.support.v4.app.Fragment tab : again.getChildFragmentManager().getFragments()) {
            RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.swipe_target);
            // the recommended work; the work and the works list's extra row
            int rows = tab instanceof cn.qualelor.gungun.ui.fragment.account.OtherRecommendFragment ? 1 : 2;
            // Each tab's count is polled, with rows chosen by the tab's type.
            TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
        }

        // Private chat may start other activities first, so started intents are drained until the
        // one whose class ends with EaseUIActivity.
        Account.click(again.getView(), R.id.privateChat);
        Intent chat = shadowOf(main).getNextStartedActivity();
        while (chat != null && !chat.getComponent().getClassName().endsWith("EaseUIActivity")) {
            chat = shadowOf(main).getNextStartedActivity();
        }
        // The loop ends with null if no chat intent was started, and the assertion catches that
        // case.
        assertNotNull(chat);
        assertEquals(String.valueOf(other), chat.getStringExtra("userId"));
        assertTrue(chat.getComponent().getClassName().endsWith("EaseUIActivity"));
    }
}
