package cn.qualelor.gungun.account;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.account.MineFragment;
import cn.qualelor.gungun.util.CryptoUtils2;

/** Test helper: users on the server, the main screen (logged in or not), pages and views. */
final class Account {
    private Account() {
    }

    /** Registers the account with the password and returns its user id. */
    static int user(String account, String password) throws Exception {
        String answer = TestServer.post("Login", "register", "account", account, "password",
                CryptoUtils2.encrypt(password));
        return Integer.parseInt(field(answer, "userid"));
    }

    /** The field's value in a server answer (first occurrence). */
    static String field(String answer, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(answer);
        if (!m.find()) throw new AssertionError(name + " not in " + answer);
        return m.group(1);
    }

    /** The user's profile as the server has it. */
    static String profile(int userId) throws Exception {
        return TestServer.post("User", "get_userinfo", "userid", String.valueOf(userId));
    }

    static AppContext app() {
        return AppUtils.getAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Forgets what the app's one-per-process parts keep from the last test: the login listener,
     * and LocalConfig, which keeps the first context it was given (and with it the saved user).
     */
    static void forget() throws Exception {
        MainActivity.listener = null;
        Field config = LocalConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    /** Starts the main screen, logged in as the account when one is given. */
    static MainActivity start(String account, String password) throws Exception {
        forget();
        if (account != null) {
            MainActivity.login(RuntimeEnvironment.getApplication(), account, password);
            TestServer.waitFor(() -> app().isLoggedIn());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return main;
    }

    /** The Mine tab, selected. */
    static MineFragment mine(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        if (tabs != null && tabs.getSelectedTabPosition() != 3) {
            tabs.getTabAt(3).select();
            TestServer.settle();
        }
        return main.findFragment(MainFragment.class).findChildFragment(MineFragment.class);
    }

    /** Clicks the view of that id in the page and lets the answers arrive. */
    static void click(View page, int id) {
        page.findViewById(id).performClick();
        TestServer.settle();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Clicks the view showing that text (in a popup, dialog or page) and lets answers arrive. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        if (found.isEmpty()) throw new AssertionError("no view shows " + text);
        found.get(0).performClick();
        TestServer.settle();
    }

    /** The views of a list row, laid out. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Measures and lays the view out on a phone-sized screen. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last code sent to the phone or mailbox (the stand-in's outbox). */
    static String code(String account) throws Exception {
        return field(TestServer.post("Sms", "outbox", "account", account), "verify_code");
    }
}
