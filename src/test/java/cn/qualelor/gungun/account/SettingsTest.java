/*
 * Checks the settings pages reached from the Mine tab under Robolectric against a test server.
 * Each test seeds the server, starts MainActivity logged in or out through Account.start, and
 * opens SettingFragment with settings or, when logged out, with the set icon. Each switch tap is
 * checked twice: on the value the app stores and on the profile the server keeps for the user id,
 * read with Account.profile and Account.field. The other tests cover the cache size and clearing
 * it, the feedback length rule, the version check and its download, and what logging out removes.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.AboutFragment;
import cn.qualelor.gungun.ui.fragment.account.FeedbackFragment;
import cn.qualelor.gungun.ui.fragment.account.MessageSettingFragment;
import cn.qualelor.gungun.ui.fragment.account.SettingFragment;

/** Settings from the Mine tab: push and message switches, cache, feedback, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit runs this after every test, pass or fail, before the next test starts.
     */
    @After
    public void forget() throws Exception {
        Account.forget();
    }

    /**
     * The settings icon iv_set is on the logged-in Mine page; the logged-out test taps
     * iv_no_login_set instead.
     */
    private static View settings(MainActivity main) {
        Account.click(Account.mine(main).getView(), R.id.iv_set);
        return main.findFragment(SettingFragment.class).getView();
    }

    @Test
    public void pushAndMessageSwitchesAreStoredAndSent() throws Exception {
        TestServer.base();
        int id = Account.user("13700000031", "secret1");
        MainActivity main = Account.start("13700000031", "secret1");
        View page = settings(main);
        CheckBox push = (CheckBox) page.findViewById(R.id.ck_notify_push);
        // A new user starts with push on. Tapping the row turns it off, and the off state is
        // stored and sent as "0".
        assertTrue(push.isChecked());
        Account.click(page, R.id.rl_push_notify);
        assertFalse(push.isChecked());
        assertEquals("0", Account.app().getReceiveNotice());
        assertEquals("0", Account.field(Account.profile(id), "receive_notice"));
        // the box itself: the new value, not the old one, is kept and sent
        Account.click(page, R.id.ck_notify_push);
        assertEquals("1", Account.app().getReceiveNotice());
        assertEquals("1", Account.field(Account.profile(id), "receive_notice"));

        // The message page's switches are sent as fields of their own. The final check shows that
        // changing them leaves receive_notice at the "1" set above.
        Account.click(page, R.id.rl_message_setting);
        View messages = main.findFragment(MessageSettingFragment.class).getView();
        // Tapping the invitation row shows its mark and stores and sends receive_invite as "0".
        Account.click(messages, R.id.rl_my_attention_invitation);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.iv_my_attention_invitation).getVisibility());
        assertEquals("0", Account.app().getReceiveInvite());
        assertEquals("0", Account.field(Account.profile(id), "receive_invite"));
        Account.click(messages, R.id.ck_is_receive_message);
        assertEquals("0", Account.app().getReceiveNews());
        assertEquals("0", Account.field(Account.profile(id), "receive_news"));
        assertEquals("1", Account.field(Account.profile(id), "receive_notice"));
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        TestServer.base();
        // Writes 300 KiB into the app's cache dir before the activity starts, so the size read
        // when settings opens includes it. Try-with-resources closes the stream first.
        try (FileOutputStream out = new FileOutputStream(new File(
                org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache"))) {
            out.write(new byte[300 * 1024]);
        }
        MainActivity main = Account.start(null, null);
        Account.click(Account.mine(main).getView(), R.id.iv_no_login_set);
        View page = main.findFragment(SettingFragment.class).getView();
        String before = Account.text(page, R.id.tv_cache_size);
        Account.click(page, R.id.rl_clear_cache);
        // Clearing runs asynchronously. The test waits until the shown size changes, then checks
        // that the earlier text began with 300 and that the cache dir is empty.
        TestServer.waitFor(() -> !before.equals(Account.text(page, R.id.tv_cache_size)));
        // before doubles as the failure message, so a wrong size appears in the test report.
        assertTrue(before, before.startsWith("300"));
        assertEquals(0, main.getCacheDir().list().length);
        // logged out: no account rows
        assertEquals(View.GONE, page.findViewById(R.id.rl_exit_login).getVisibility());
    }

    @Test
    public void feedbackNeedsFiveCharacters() throws Exception {
        TestServer.base();
        Account.user("13700000032", "secret1");
        MainActivity main = Account.start("13700000032", "secret1");
        Account.click(settings(main), R.id.rl_use_feedback);
        View page = main.findFragment(FeedbackFragment.class).getView();
        // Four letters padded with spaces give the too-short toast, which shows the surrounding
        // spaces do not count toward the minimum.
        Account.type(page, R.id.et_use_feedback, "  abcd  ");
        Account.click(page, R.id.tv_send);
        assertEquals(main.getString(R.string.feedback_length_min_length), Account.toast());
        // Seven characters are accepted. A sent feedback closes the page, so the wait is for
        // FeedbackFragment to go away.
        Account.type(page, R.id.et_use_feedback, "好用，谢谢你们");
        Account.click(page, R.id.tv_send);
        TestServer.waitFor(() -> main.findFragment(FeedbackFragment.class) == null);
    }

    @Test
    public void aboutShowsTheServerInfo() throws Exception {
        TestServer.base();
        Account.user("13700000033", "secret1");
        MainActivity main = Account.start("13700000033", "secret1");
        Account.click(settings(main), R.id.rl_about_our);
        View page = main.findFragment(AboutFragment.class).getView();
        // The version text comes from the server, so waiting for its leading v means the answer
        // has arrived.
        TestServer.waitFor(() -> Account.text(page, R.id.tv_newst_version).startsWith("v"));
        assertEquals("v1.0", Account.text(page, R.id.tv_newst_version));
        // no newer version on the server
        Account.click(page, R.id.checkUpdate);
        assertEquals(main.getString(R.string.current_isnew_subversion), Account.toast());

        // a new version: asked, then downloaded
        TestServer.post("CheckAppVersion", "publish_version", "version_code", "99", "version_name", "9.9",
                "update_log", "修了一些问题");
        Account.click(page, R.id.checkUpdate);
        // Confirming the dialog queues a download. The first queued request must point to the apk
        // named with version code 99 under the server base.
        Account.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(TestServer.base() + "cdn/apk/gungun_99.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        TestServer.base();
        Account.user("13700000034", "secret1");
        MainActivity main = Account.start("13700000034", "secret1");
        // Both the chat user and the user.receive_notice preference are checked while logged in,
        // so their removal after logging out is meaningful.
        assertNotEquals(null, EMClient.getInstance().getCurrentUser());
        assertEquals("1", Account.app().getPreference("user.receive_notice"));
        Account.click(settings(main), R.id.rl_exit_login);
        assertFalse(Account.app().isLoggedIn());
        // The user id reads 0 once logged out.
        assertEquals(0, Account.app().getUserId());
        // the saved notification switches leave with the login
        assertNull(Account.app().getPreference("user.receive_invite"));
        assertNull(Account.app().getPreference("user.receive_notice"));
        assertNull(Account.app().getPreference("user.receive_news"));
        assertNull(EMClient.getInstance().getCurrentUser());
        View mine = Account.mine(main).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_fragment_no_login).getVisibility());
        // The Mine tab shows its logged-out layout and MainFragment is still the root.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainFragment);
    }
}
