/*
 * Holds the steps the publishing tests share; the ones that touch the UI settle the test server
 * afterwards, so queued work has finished before the caller looks. Accounts are registered, or
 * logged in when registration returns no id, to learn their user id. tagWithPage posts another
 * account's word set, then walks the roll tab's paged tag list until the tag's id appears.
 * openPublish goes from the main screen to that tag page and picks a post type in the dialog. The
 * other helpers make inputs and read outputs: generated text and JPEGs, picker answers, tag entry,
 * forced list layout, and the pixel size of a served picture.
 */
package cn.qualelor.gungun.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.view.TagGroup;
import cn.qualelor.gungun.util.CryptoUtils2;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Steps the publishing tests share: a logged-in user on a tag page, picked images, tags. */
final class Publishing {
    /**
     * Every account here shares this password. It is encrypted with CryptoUtils2 when posted
     * directly, and given plain to MainActivity.login.
     */
    static final String PASSWORD = "secret9";

    private Publishing() {
    }

    /** Registers the account (if new) and returns its user id. */
    static int register(String account) throws Exception {
        // base() is called before the first post; the URL it returns is not kept.
        TestServer.base();
        String answer = TestServer.post("Login", "register", "account", account, "password", CryptoUtils2.encrypt(PASSWORD));
        Matcher m = Pattern.compile("\"userid\":(\\d+)").matcher(answer);
        // A registration reply with a userid answers directly. Otherwise the account is logged in
        // and the id is read from the login reply; if that reply has no id either, group throws
        // IllegalStateException.
        if (m.find()) return Integer.parseInt(m.group(1));
        String login = TestServer.post("Login", "login", "account", account, "password", CryptoUtils2.encrypt(PASSWORD));
        m = Pattern.compile("\"userid\":(\\d+)").matcher(login);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /** The main screen with the account logged in. */
    static MainActivity loggedIn(String account) throws Exception {
        register(account);
        // setup runs the activity through create, start and resume, and settling lets its start-up
        // work finish before the login begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        MainActivity.login(main, account, PASSWORD);
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // Login finishes asynchronously, so this waits until the application reports both the
        // logged-in state and a positive user id.
        TestServer.waitFor(() -> app.isLoggedIn() && app.getUserId() > 0);
        return main;
    }

    /** Another user's set under the tag, so the tag has a page; returns the tag id. */
    static String tagWithPage(String tag) throws Exception {
        // The set is posted by a separate account named after the tag, so the tag gets content
        // without the user under test posting anything.
        int other = register("h9_" + tag);
        StringBuilder text = new StringBuilder();
        // The content is 240 characters, which is enough to pass the word form's content check
        // that PublishRulesTest probes at 232 and 233.
        for (int i = 0; i < 240; i++) text.append('字');
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(other), "work_total_title", "别人的" + tag,
                "work_total_tag", tag + ",接龙", "work_total_play_way", "接龙续写", "work_type", "1",
                "work_content", text.toString(), "page_count", "1");
        // the roll tab's tag list, page by page
        Pattern row = Pattern.compile("\"tag_id\":\"(\\d+)\",\"tag_name\":\"" + tag + "\"");
        // Each page of the list carries an end value that becomes the next start; a missing end or
        // an end of 0 stops the loop.
        Pattern end = Pattern.compile("\"end\":(\\d+)");
        int start = 0;
        do {
            String page = TestServer.post("Roll", "get_roll_tag_conent", "userid", String.valueOf(other), "start", String.valueOf(start));
            Matcher m = row.matcher(page);
            // Returns the tag_id string of the first row whose tag_name equals the tag exactly as
            // passed.
            if (m.find()) return m.group(1);
            Matcher e = end.matcher(page);
            start = e.find() ? Integer.parseInt(e.group(1)) : 0;
        } while (start > 0);
        // Reached only when paging ends without any row for the tag.
        throw new AssertionError("no page for " + tag);
    }

    /** Opens the tag's page from the main screen and picks a post type in the publish dialog. */
    static void openPublish(MainActivity main, String tagId, int typeViewId) {
        // Pushes the tag page on top of MainFragment. Each settle makes sure the page view, then
        // the dialog, then the chosen form exist before the next lookup needs them.
        main.findFragment(MainFragment.class).start(LabelOneLookFragment.newInstance(tagId));
        TestServer.settle();
        main.findFragment(LabelOneLookFragment.class).getView().findViewById(R.id.btn_publish).performClick();
        TestServer.settle();
        // typeViewId is a view inside the most recent dialog; the tests pass
        // R.id.imageView_publish_image or R.id.imageView_publish_word.
        ShadowDialog.getLatestDialog().findViewById(typeViewId).performClick();
        TestServer.settle();
    }

    /** Dismisses the first-visit hint, if shown. */
    static void closeHint() {
        // Reads the newest popup window the application has shown and clicks its content view to
        // dismiss it; when there is none, or it is no longer showing, nothing happens.
        android.widget.PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (hint != null && hint.isShowing()) {
            hint.getContentView().performClick();
        }
    }

    /** Answers the picker the fragment started last with these files. */
    static void pick(Activity activity, String... paths) {
        // Takes the next started-for-result record from the shadow, which also consumes it. Any
        // activity other than MultiImageSelectorActivity fails the test.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MultiImageSelectorActivity.class.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("not the picker: " + started);
        }
        // The picked paths go under the picker library's EXTRA_RESULT key as a string list,
        // returned with RESULT_OK to the same intent.
        Intent result = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(paths)));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        TestServer.settle();
    }

    /** A JPEG of the given size on disk. */
    static String image(String name, int width, int height) throws Exception {
        // A solid ARGB bitmap whose colour comes from width and height modulo 255; for 1000x500
        // that is rgb(235, 245, 90). It is written as a JPEG at quality 90 to the cache directory,
        // replacing any file of the same name.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(width % 255, height % 255, 90));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Types a tag into the tag editor and confirms it. */
    static void addTag(TagGroup group, String tag) {
        // The TagGroup's last child is taken as its input field; the DONE action on it confirms
        // the typed tag.
        EditText input = (EditText) group.getChildAt(group.getChildCount() - 1);
        input.setText(tag);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Builds repeatable text of the given length by cycling a to z, so text(28) ends in "ab".
     * Every text(n) is a prefix of text(m) for m above n, which lets tests compare a truncated
     * field against a shorter call.
     */
    static String text(int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append((char) ('a' + i % 26));
        return b.toString();
    }

    /** Lays a list out so its rows exist. */
    static void layout(View list) {
        // Measures and lays the view out at exactly 1000x1000 so a list creates its rows without
        // being attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
    }

    /** "WxH" of a picture the stand-in serves under cdn/. */
    static String size(String thumb) throws Exception {
        // Downloads the thumb from the server's cdn/ path relative to base() and decodes it,
        // reporting the stored size in pixels, for example "800x400".
        try (java.io.InputStream in = new java.net.URL(TestServer.base() + "cdn/" + thumb).openStream()) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            return bitmap.getWidth() + "x" + bitmap.getHeight();
        }
    }

    /**
     * Clicks the view with this id under root, settles, and returns the view; a missing id leads
     * to a NullPointerException.
     */
    static View click(View root, int id) {
        View v = root.findViewById(id);
        v.performClick();
        TestServer.settle();
        return v;
    }
}
