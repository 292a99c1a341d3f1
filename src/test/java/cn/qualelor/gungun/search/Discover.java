package cn.qualelor.gungun.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.search.FoundFragment;
import cn.qualelor.gungun.util.CryptoUtils2;

/** Test helper: users and picture work sets made through the server, the app started on them. */
final class Discover {
    private Discover() {
    }

    /** Registers the account (nickname = account) and returns its user id. */
    static int user(String account) throws Exception {
        String answer = TestServer.post("Login", "register", "account", account, "password",
                CryptoUtils2.encrypt("secret1"));
        Matcher m = Pattern.compile("\"userid\":(\\d+)").matcher(answer);
        if (!m.find()) throw new AssertionError(answer);
        return Integer.parseInt(m.group(1));
    }

    /** Publishes a picture work set with the given tags (comma separated, at least two); its id. */
    static int publish(int userId, String title, String tags) throws Exception {
        return publish(userId, title, tags, "");
    }

    /** With a text (at least 233 characters) a text set, whose text is its desc among the recommended sets. */
    static int publish(int userId, String title, String tags, String text) throws Exception {
        String answer = TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(userId),
                "work_total_title", title, "work_total_tag", tags, "work_tag", "", "work_content", text,
                "work_total_play_way", "接龙画图", "work_title", title, "work_type", text.isEmpty() ? "2" : "1",
                "page_count", "1", "last_id", "0", "work_call_user", "");
        Matcher m = Pattern.compile("\"work_total_id\":(\\d+)").matcher(answer);
        if (!m.find()) throw new AssertionError(answer);
        return Integer.parseInt(m.group(1));
    }

    /** The texts of a grid cell (bound as the app binds it). */
    static String cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        return main;
    }

    static void login(MainActivity main, String account) {
        MainActivity.login(main, account, "secret1");
        TestServer.waitFor(() -> cn.qualelor.gungun.common.AppUtils.getAppContext(main).isLoggedIn());
    }

    static FoundFragment found(MainActivity main) {
        return main.findFragment(MainFragment.class).findChildFragment(FoundFragment.class);
    }

    static int count(View root, int id) {
        View v = root.findViewById(id);
        if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter().getItemCount();
        return ((ListView) v).getAdapter().getCount();
    }
}
