/*
 * Exercises the login screen under Robolectric, mostly reached from the signed-out Mine tab and in
 * one test from another user's page. Field checks are told by toast at once, while a wrong
 * password needs the test server's answer, so it is awaited. A correct login returns to the main
 * screen and keeps the credentials in preferences. A login asked for by another page returns to
 * that page. A QQ login depends on the gungun.social.uid system property. Each test registers its
 * users on TestServer and starts the app with Account.start(null, null).
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;

/** Logging in from the Mine tab: with an account, and through a third-party platform. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void forget() throws Exception {
        // The property must go, or a later test's QQ tap would log in instead of being cancelled.
        System.clearProperty("gungun.social.uid");
        Account.forget();
    }

    /**
     * Asserts that the signed-out layout is showing before tapping its login icon, then returns
     * the LoginFragment's root view for typing into.
     */
    private static View openLogin(MainActivity main) {
        View mine = Account.mine(main).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_fragment_no_login).getVisibility());
        Account.click(mine, R.id.iv_fragment_mine_to_login);
        LoginFragment login = main.findFragment(LoginFragment.class);
        assertNotNull(login);
        return login.getView();
    }

    @Test
    public void loginFromMineShowsTheProfile() throws Exception {
        TestServer.base();
        Account.user("13800000011", "secret1");
        MainActivity main = Account.start(null, null);
        View login = openLogin(main);
        Account.type(login, R.id.et_user_name, "13800000011");
        Account.type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The login flag and the profile name are awaited in turn, since the name reaches the Mine
        // view separately.
        TestServer.waitFor(() -> Account.app().isLoggedIn());
        View mine = Account.mine(main).getView();
        TestServer.waitFor(() -> "13800000011".equals(Account.text(mine, R.id.tv_name)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_mine_login_layout).getVisibility());
        // back on the main screen, with the account and password kept for the next start
        TestServer.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainFragment);
        assertEquals("13800000011", Account.app().buildUserFromPrefs().getUsername());
        assertEquals("secret1", Account.app().buildUserFromPrefs().getPassword());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreTold() throws Exception {
        TestServer.base();
        Account.user("13800000012", "secret1");
        MainActivity main = Account.start(null, null);
        View login = openLogin(main);
        // Each field problem is told at once, without waiting: first no user name, then no
        // password, then a name the form does not accept as an account.
        Account.click(login, R.id.btn_login);
        assertEquals(main.getString(R.string.sinalogin_check_account), Account.toast());
        Account.type(login, R.id.et_user_name, "13800000012");
        Account.click(login, R.id.btn_login);
        assertEquals(main.getString(R.string.msg_login_pwd_null), Account.toast());
        Account.type(login, R.id.et_user_name, "not-an-account");
        Account.type(login, R.id.et_password, "secret1");
        Account.click(login, R.id.btn_login);
        assertEquals(main.getString(R.string.login_account_false), Account.toast());

        // A well-formed account with a wrong password goes to the server, so its fixed error text
        // is awaited rather than read at once.
        Account.type(login, R.id.et_user_name, "13800000012");
        Account.type(login, R.id.et_password, "secret2");
        Account.click(login, R.id.btn_login);
        TestServer.waitFor(() -> "账号或密码错误".equals(Account.toast()));
        TestServer.settle();
        // A refused login leaves the user signed out and the login page still on the stack.
        assertFalse(Account.app().isLoggedIn());
        // the form is usable again for the next try
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertNotNull(main.findFragment(LoginFragment.class));
    }

    @Test
    public void loginAskedForByAPageReturnsToIt() throws Exception {
        TestServer.base();
        Account.user("13800000013", "secret1");
        // Only the second user's id is kept, since that user's page is opened. The first account
        // is the one that logs in.
        int other = Account.user("13800000014", "secret1");
        MainActivity main = Account.start(null, null);
        // The user's page is opened while signed out, with the id passed as a string.
        Account.mine(main).start(OtherHomePageFragment.newInstance(String.valueOf(other)));
        TestServer.settle();
        View page = main.findFragment(OtherHomePageFragment.class).getView();
        TestServer.waitFor(() -> "13800000014".equals(Account.text(page, R.id.tv_name)));
        // following needs a login: the login page opens over the user's page and returns to it
        Account.click(page, R.id.tv_is_concern);
        View login = main.findFragment(LoginFragment.class).getView();
        Account.type(login, R.id.et_user_name, "13800000013");
        Account.type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Success shows as the login page closing, which leaves the user's page on top again.
        TestServer.waitFor(() -> main.findFragment(LoginFragment.class) == null);
        assertTrue(Account.app().isLoggedIn());
        assertNotNull(main.findFragment(OtherHomePageFragment.class));
    }

    @Test
    public void platformLoginSavesThePlatformUser() throws Exception {
        TestServer.base();
        MainActivity main = Account.start(null, null);
        View login = openLogin(main);
        // no platform user: the sign-in is cancelled
        Account.click(login, R.id.iv_qq_login);
        assertFalse(Account.app().isLoggedIn());

        System.setProperty("gungun.social.uid", "qq-7001");
        Account.click(login, R.id.iv_qq_login);
        TestServer.waitFor(() -> Account.app().isLoggedIn());
        // The platform name and uid are saved in LoginFragment's private preference file. The name
        // shown on Mine here is qq and qq-7001 joined by an underscore.
        SharedPreferences saved = main.getSharedPreferences(LoginFragment.PREF_PLATFORM_DATA, Context.MODE_PRIVATE);
        assertEquals("qq", saved.getString(LoginFragment.KEY_PLATFORM_FROM, ""));
        assertEquals("qq-7001", saved.getString(LoginFragment.KEY_PLATFORM_UID, ""));
        View mine = Account.mine(main).getView();
        TestServer.waitFor(() -> "qq_qq-7001".equals(Account.text(mine, R.id.tv_name)));
    }
}
