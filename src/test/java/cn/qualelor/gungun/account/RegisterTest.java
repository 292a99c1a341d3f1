/*
 * Drives the register and forgot-password pages of MainActivity under Robolectric against a test
 * server, tapping views by id through the Account helpers. Each test seeds the server with
 * TestServer.base and, where needed, an existing user, then starts the activity logged out. It
 * goes from Mine to login and on to a link through open, requests a code with btn_time, reads that
 * code back with Account.code and fills the form with fill. Results are checked on the app's login
 * state, the name on the Mine tab, the current root fragment and the latest toast.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.ForgetPwdFragment;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.ui.fragment.search.ProtocolFragment;
import me.yokeyword.fragmentation.SupportFragment;
import cn.qualelor.gungun.ui.fragment.account.RegisterFragment;

/** A new user registers with a code sent to the phone or mailbox; a forgotten password is reset. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * JUnit runs this after every test, pass or fail, so each test calls Account.start from
     * whatever state Account.forget leaves behind.
     */
    @After
    public void forget() throws Exception {
        Account.forget();
    }

    /** Mine → login page → the link of that id; answers the page it opens. */
    private static View open(MainActivity main, int link, Class<? extends SupportFragment> page) {
        // The login page must be showing before its link can be clicked, so these two clicks keep
        // this order. If the link did not open the page, findFragment answers null and getView
        // then throws.
        Account.click(Account.mine(main).getView(), R.id.iv_fragment_mine_to_login);
        Account.click(main.findFragment(LoginFragment.class).getView(), link);
        return main.findFragment(page).getView();
    }

    /**
     * Types the same password into both password fields so the form passes the match check. A test
     * that wants a mismatch overwrites the second field afterwards.
     */
    private static void fill(View form, String account, String code, String password) {
        Account.type(form, R.id.et_input_username, account);
        Account.type(form, R.id.et_input_code, code);
        Account.type(form, R.id.et_input_password, password);
        Account.type(form, R.id.et_input_password_again, password);
    }

    @Test
    public void registerWithAPhoneCodeLogsIn() throws Exception {
        TestServer.base();
        MainActivity main = Account.start(null, null);
        View form = open(main, R.id.tv_regist_new_user, RegisterFragment.class);
        // The number is typed before btn_time because the code is requested for the account in the
        // field. Account.code then reads the code sent to that account.
        Account.type(form, R.id.et_input_username, "13900000021");
        Account.click(form, R.id.btn_time);
        String code = Account.code("13900000021");
        fill(form, "13900000021", code, "secret1");
        // The agreement box must be ticked, or registering stops with the check_agree toast, as
        // registerRulesAreTold shows.
        Account.click(form, R.id.agree_checkbox);
        Account.click(form, R.id.btn_regist);
        // Login completes asynchronously after registering, so the test polls instead of asserting
        // at once.
        TestServer.waitFor(() -> Account.app().isLoggedIn());
        TestServer.waitFor(() -> "13900000021".equals(Account.text(Account.mine(main).getView(), R.id.tv_name)));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainFragment);
        assertEquals("13900000021", Account.app().getMobile());
    }

    @Test
    public void registerRulesAreTold() throws Exception {
        TestServer.base();
        Account.user("13900000022", "secret1");
        MainActivity main = Account.start(null, null);
        View form = open(main, R.id.tv_regist_new_user, RegisterFragment.class);
        // a code is not sent for an account already registered
        Account.type(form, R.id.et_input_username, "13900000022");
        Account.click(form, R.id.btn_time);
        assertEquals("该账号已注册", Account.toast());

        // An address instead of a number takes the mail path. The steps below each break one rule
        // in turn while the others are met, and each checks the toast for that rule.
        Account.type(form, R.id.et_input_username, "new@example.com");
        Account.click(form, R.id.btn_time);
        String code = Account.code("new@example.com");
        fill(form, "new@example.com", code, "secret1");
        // Nothing is ticked yet, so the agreement check is the one that fails.
        Account.click(form, R.id.btn_regist);
        assertEquals(main.getString(R.string.check_agree), Account.toast());
        Account.click(form, R.id.agree_checkbox);
        // Only the second field changes, so the two passwords now differ.
        Account.type(form, R.id.et_input_password_again, "secret2");
        Account.click(form, R.id.btn_regist);
        assertEquals(main.getString(R.string.two_input_inconsistent), Account.toast());
        // Picks a code that is sure to differ from the real one: if the real code is 000000 the
        // wrong one is 111111, otherwise it is 000000.
        fill(form, "new@example.com", "000000".equals(code) ? "111111" : "000000", "secret1");
        Account.click(form, R.id.btn_regist);
        assertEquals("验证码错误", Account.toast());
        // After a refused code the button stays enabled and no login has taken place.
        assertTrue(form.findViewById(R.id.btn_regist).isEnabled());
        assertFalse(Account.app().isLoggedIn());

        // the agreement link opens the user agreement
        Account.click(form, R.id.agree_xieyi_linkText);
        assertTrue(main.findFragment(ProtocolFragment.class) != null);
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        TestServer.base();
        Account.user("13900000023", "secret1");
        MainActivity main = Account.start(null, null);
        View form = open(main, R.id.tv_forget_pwd, ForgetPwdFragment.class);
        Account.type(form, R.id.et_input_username, "13900000023");
        Account.click(form, R.id.btn_time);
        fill(form, "13900000023", Account.code("13900000023"), "secret9");
        Account.click(form, R.id.btn_submit);
        TestServer.waitFor(() -> main.getString(R.string.change_pwd_success).equals(Account.toast()));
        assertFalse(Account.app().isLoggedIn());

        MainActivity.login(main, "13900000023", "secret9");
        TestServer.waitFor(() -> Account.app().isLoggedIn());
    }
}
