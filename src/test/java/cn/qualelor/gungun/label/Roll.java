package cn.qualelor.gungun.label;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.common.AppUtils;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.label.RollPagerFragment;
import cn.qualelor.gungun.util.CryptoUtils2;

/** Test helper: users, tagged works and subscriptions made through the server; the roll tab. */
final class Roll {
    private Roll() {
    }

    /** Registers the account (password secret1) and returns its user id. */
    static int user(String account) throws Exception {
        String answer = TestServer.post("Login", "register", "account", account, "password",
                CryptoUtils2.encrypt("secret1"));
        Matcher m = Pattern.compile("\"userid\":(\\d+)").matcher(answer);
        if (!m.find()) throw new AssertionError(answer);
        return Integer.parseInt(m.group(1));
    }

    /** Publishes a picture work set tagged with the given tags (comma separated, at least two). */
    static void publish(int userId, String title, String tags) throws Exception {
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", tags, "work_tag", "",
                "work_total_play_way", "接龙画图", "work_title", title, "work_type", "2",
                "page_count", "1", "last_id", "0", "work_call_user", "");
    }

    /** Publishes a word work set (the text is long enough to be accepted). */
    static void publishWord(int userId, String title, String tags) throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 240) text.append("春风又绿江南岸，明月何时照我还。");
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", tags, "work_tag", "",
                "work_total_play_way", "接龙写作", "work_title", title, "work_type", "1",
                "work_content", text.toString(), "page_count", "1", "last_id", "0", "work_call_user", "");
    }

    /** The id the server gave the tag of that name (from the tag roll). */
    static String tagId(String name) throws Exception {
        for (int start = 0; start < 1000; start += 10) {
            String answer = TestServer.post("Roll", "get_roll_tag_conent", "userid", "0", "start", String.valueOf(start));
            Matcher m = Pattern.compile("\"tag_id\":\"(\\d+)\",\"tag_name\":\"" + name + "\"").matcher(answer);
            if (m.find()) return m.group(1);
        }
        throw new AssertionError("no tag " + name);
    }

    static void subscribe(int userId, String tagId) throws Exception {
        TestServer.post("Roll", "user_tag_operate", "userid", String.valueOf(userId), "type", "1", "tag_id", tagId);
    }

    /** Logs the account in (none: logged out) and starts the main screen. */
    static MainActivity start(String account) {
        // the saved login lives in a file that outlasts a test, and the login page's listener in a
        // static field: start logged out, with no listener left from an earlier test
        AppUtils.getAppContext(RuntimeEnvironment.getApplication()).logout();
        MainActivity.setListener(null);
        if (account != null) {
            MainActivity.login(RuntimeEnvironment.getApplication(), account, "secret1");
            TestServer.waitFor(() -> AppUtils.getAppContext(RuntimeEnvironment.getApplication()).isLoggedIn());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return main;
    }

    static RollPagerFragment pager(MainActivity main) {
        return main.findFragment(MainFragment.class).findChildFragment(RollPagerFragment.class);
    }

    /** The roll tab's page of that class, or null. */
    static <T> T page(MainActivity main, Class<T> cls) {
        for (Fragment f : pager(main).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** The views of a RecyclerView row, laid out. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The resource an ImageView's picture was made from. */
    static int imageRes(View row, int id) {
        return org.robolectric.Shadows.shadowOf(((android.widget.ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The ListView row (laid out) holding a TextView with that text, or null. */
    static View listRow(android.widget.ListView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    /** Lays the list out tall enough for all its rows. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
