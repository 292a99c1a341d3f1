/*
 * Robolectric tests that drive the account manager pages as a user would, against the test server:
 * changing the password, binding an email or phone with a code read from the server's outbox, and
 * binding a platform login. Each test uses its own account number, so accounts stay distinct on
 * the server shared across the JVM. Results are checked in three places: the app's stored user,
 * the page text and the server's profile. The system property gungun.social.uid supplies the
 * platform id for platform login and binding.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.AccountManagerFragment;
import cn.qualelor.gungun.ui.fragment.account.BindEmailFragment;
import cn.qualelor.gungun.ui.fragment.account.BindPhoneFragment;
import cn.qualelor.gungun.ui.fragment.account.ChangePwdFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.SetPasswordFragment;
import cn.qualelor.gungun.ui.fragment.account.SettingFragment;

/** Settings → account manager: password, email binding with a code, third-party bindings. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @After
    public void forget() throws Exception {
        // Some tests set the platform id; without clearing it, it would carry into the next test
        // in this JVM.
        System.clearProperty("gungun.social.uid");
        // Drops the login listener and the LocalConfig singleton kept from this test's app run.
        Account.forget();
    }

    private static View manager(MainActivity main) {
        // Goes from the Mine tab to the settings icon and then the account manager row; each click
        // settles, so the next fragment exists before findFragment looks for it.
        Account.click(Account.mine(main).getView(), R.id.iv_set);
        Account.click(main.findFragment(SettingFragment.class).getView(), R.id.rl_account_manager);
        return main.findFragment(AccountManagerFragment.class).getView();
    }

    @Test
    public void changingThePasswordLogsOut() throws Exception {
        TestServer.base();
        Account.user("13500000051", "secret1");
        MainActivity main = Account.start("13500000051", "secret1");
        Account.click(manager(main), R.id.rl_change_pwd);
        View page = main.findFragment(ChangePwdFragment.class).getView();
        // With a wrong old password the server refuses, a toast shows the reason, and the session
        // stays open.
        Account.type(page, R.id.et_old_pwd, "secret0");
        Account.type(page, R.id.et_new_pwd, "secret2");
        Account.type(page, R.id.et_confirm_pwd, "secret2");
        Account.click(page, R.id.tv_can_change_pwd);
        assertEquals("原密码错误", Account.toast());
        assertTrue(Account.app().isLoggedIn());

        Account.type(page, R.id.et_old_pwd, "secret1");
        Account.click(page, R.id.tv_can_change_pwd);
        // With the right old password the change succeeds and the app logs out, so the Mine tab
        // falls back to its not-logged-in layout.
        assertFalse(Account.app().isLoggedIn());
        assertEquals(View.VISIBLE, Account.mine(main).getView().findViewById(R.id.ll_fragment_no_login).getVisibility());
        // The new password must now work for a fresh login.
        MainActivity.login(main, "13500000051", "secret2");
        TestServer.waitFor(() -> Account.app().isLoggedIn());
    }

    @Test
    public void anEmailIsBoundWithItsCode() throws Exception {
        TestServer.base();
        int id = Account.user("13500000052", "secret1");
        MainActivity main = Account.start("13500000052", "secret1");
        View manager = manager(main);
        Account.click(manager, R.id.rl_email_address);
        View page = main.findFragment(BindEmailFragment.class).getView();
        // For an account registered with a phone number, the page shows the ll_already_bind_email
        // layout, whose fields are typed into below.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_already_bind_email).getVisibility());
        Account.type(page, R.id.et_input_phone_number, "mail52@example.com");
        // btn_time asks the server to send a code; Account.code then reads that code back from the
        // server's outbox.
        Account.click(page, R.id.btn_time);
        Account.type(page, R.id.et_input_code, Account.code("mail52@example.com"));
        Account.click(page, R.id.tv_can_change_phone);
        // The binding is checked on the server, in the app's stored user, and on the manager page,
        // which shows the new value without being reopened.
        assertEquals("mail52@example.com", Account.field(Account.profile(id), "email"));
        assertEquals("mail52@example.com", Account.app().getEmail());
        assertEquals("mail52@example.com", Account.text(manager, R.id.tv_email_address_number));
    }

    @Test
    public void aPhoneIsBoundWithItsCode() throws Exception {
        TestServer.base();
        int id = Account.user("mail55@example.com", "secret1");
        MainActivity main = Account.start("mail55@example.com", "secret1");
        View manager = manager(main);
        Account.click(manager, R.id.rl_bind_phone);
        View page = main.findFragment(BindPhoneFragment.class).getView();
        // The phone page uses the same layout id as the email page for this state.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_already_bind_email).getVisibility());
        Account.type(page, R.id.et_input_phone_number, "13500000055");
        Account.click(page, R.id.btn_time);
        Account.type(page, R.id.et_input_code, Account.code("13500000055"));
        Account.click(page, R.id.tv_can_change_phone);
        assertEquals("13500000055", Account.field(Account.profile(id), "mobile"));
        assertEquals("13500000055", Account.text(manager, R.id.tv_phone_number));
    }

    @Test
    public void aPlatformUserBindsAnEmailAndSetsAPassword() throws Exception {
        TestServer.base();
        // This is set before logging in, so the login behind iv_weixin_login uses wx-53 as the
        // platform user id.
        System.setProperty("gungun.social.uid", "wx-53");
        MainActivity main = Account.start(null, null);
        Account.click(Account.mine(main).getView(), R.id.iv_fragment_mine_to_login);
        Account.click(main.findFragment(LoginFragment.class).getView(), R.id.iv_weixin_login);
        TestServer.waitFor(() -> Account.app().isLoggedIn());
        Account.click(manager(main), R.id.rl_email_address);
        View page = main.findFragment(BindEmailFragment.class).getView();
        // A user created by platform login gets the ll_unbind_email_phone layout instead, and its
        // fields carry a 2 suffix.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_unbind_email_phone).getVisibility());
        Account.type(page, R.id.et_input_phone_number2, "wx53@example.com");
        Account.click(page, R.id.btn_time2);
        Account.type(page, R.id.et_input_code2, Account.code("wx53@example.com"));
        Account.click(page, R.id.tv_can_change_phone2);
        // Confirming the code opens SetPasswordFragment for this user.
        View set = main.findFragment(SetPasswordFragment.class).getView();
        Account.type(set, R.id.et_input_pwd, "secret3");
        Account.type(set, R.id.et_input_confirm_pwd, "secret3");
        Account.click(set, R.id.tv_can_confirm);
        assertEquals("wx53@example.com", Account.app().getEmail());
        // the new password is the one kept for the next start
        assertEquals("secret3", Account.app().buildUserFromPrefs().getPassword());
        // Logging out and back in with the bound email and new password shows they now work as an
        // ordinary account login.
        Account.app().logout();
        MainActivity.login(main, "wx53@example.com", "secret3");
        TestServer.waitFor(() -> Account.app().isLoggedIn());
    }

    @Test
    public void qqIsBoundAndUnbound() throws Exception {
        TestServer.base();
        int id = Account.user("13500000054", "secret1");
        MainActivity main = Account.start("13500000054", "secret1");
        View manager = manager(main);
        // The id is set only after the account login, because the rl_qq click is what uses it.
        System.setProperty("gungun.social.uid", "qq-54");
        Account.click(manager, R.id.rl_qq);
        // The page shows the platform id with a qq_ prefix, while the server profile stores it
        // bare.
        assertEquals("qq_qq-54", Account.text(manager, R.id.tv_qq_number));
        assertEquals("qq-54", Account.field(Account.profile(id), "qq"));

        // On a bound row the click opens a popup rather than binding again; tapping 解除绑定 in that
        // popup unbinds.
        Account.click(manager, R.id.rl_qq);
        Account.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "解除绑定");
        // After unbinding, the label goes back to the unbind string, the app's stored qq is empty,
        // and the server profile no longer contains the id.
        assertEquals(main.getString(R.string.unbind), Account.text(manager, R.id.tv_qq_number));
        assertEquals("", Account.app().getQq());
        assertFalse(Account.profile(id).contains("qq-54"));
    }
}
