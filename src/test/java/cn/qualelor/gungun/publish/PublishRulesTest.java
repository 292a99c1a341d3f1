/*
 * Drives the publish screens through Robolectric against the test server, using the shared steps
 * in Publishing. The first test taps the start button on the image form and then on the word form.
 * Each toast must name the first piece still missing, and afterwards the tag's set index must hold
 * nothing new. The second test releases a picture work on the server, then hands DraftPublisher
 * edited drafts of it and reads the user's feed back to check the stored pages and text. The
 * helpers below fill the content editor, build a Draft, run one publish until its listener's
 * onShow fires, and pull page thumbs out of the feed JSON.
 */
package cn.qualelor.gungun.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.publish.PublishEditContentFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;
import cn.qualelor.gungun.ui.helper.DraftPublisher;
import cn.qualelor.gungun.ui.helper.StateListener;

/** The checks before publishing, and re-publishing an edited work (pages sent again, in order). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishRulesTest {

    @Test
    public void theFirstMissingPieceIsReportedAndNothingIsSent() throws Exception {
        // The tag needs a set by another account, so its tag page opens and shows the publish
        // button that openPublish clicks.
        String tagId = Publishing.tagWithPage("h9校验");
        MainActivity main = Publishing.loggedIn("h9check@x.cn");
        // The image form comes first; with no picture picked, the start button must report the
        // image hint before anything else.
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        Publishing.closeHint();
        Publishing.click(main.findFragment(PublishWordFragment2.class).getView(), R.id.fl_publish_start);
        assertEquals(main.getString(R.string.publish_img_Hint), ShadowToast.getTextOfLatestToast());
        // Going back leaves the tag page on top, so the word form can be opened from the same page
        // without rebuilding the activity.
        main.onBackPressed();
        TestServer.settle();

        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        View v = main.findFragment(PublishWordFragment.class).getView();
        // Length 0 leaves the content empty and 232 fills it, yet both get publishHint; 233 below
        // is the first length that gets past the content check to the title check.
        for (int length : new int[]{0, 232}) {
            if (length > 0) content(main, v, length);
            Publishing.click(v, R.id.fl_publish_start);
            assertEquals(main.getString(R.string.publishHint), ShadowToast.getTextOfLatestToast());
        }
        content(main, v, 233);
        Publishing.click(v, R.id.fl_publish_start);
        assertEquals(main.getString(R.string.publish_title_hint), ShadowToast.getTextOfLatestToast());
        // The title EditText sits inside the fl_sampReelsTitle container, so it is looked up
        // through that view rather than from the form root.
        EditText title = (EditText) v.findViewById(R.id.fl_sampReelsTitle).findViewById(R.id.publish_et_workTitle);
        title.setText(Publishing.text(45));
        // Setting 45 characters leaves 40, so the field itself caps the title; text(40) equals the
        // first 40 characters of text(45), which the server check below relies on.
        assertEquals(40, title.getText().length());
        Publishing.click(v, R.id.fl_publish_start);
        // With content and title filled, tags are the only piece left, and the toast names the
        // total tag hint.
        assertEquals(main.getString(R.string.publish_total_tag_hint), ShadowToast.getTextOfLatestToast());
        // The index is read directly from the server; no set carries the truncated title, so none
        // of the three rejected taps published anything.
        String sets = TestServer.post("Roll", "get_tag_index", "tag_id", tagId, "type", "1", "userid", "0", "start", "0");
        assertTrue(sets, !sets.contains(Publishing.text(40)));
    }

    @Test
    public void anEditedWorkIsSentAgainWithItsPagesInOrder() throws Exception {
        MainActivity main = Publishing.loggedIn("h9edit@x.cn");
        int me = Publishing.register("h9edit@x.cn");
        // A one-page picture work is released straight through the server, with cover paths given
        // as plain strings, so the draft below has a real work id to edit.
        String released = TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(me),
                "work_total_title", "h9改图", "work_total_tag", "h9改,h9图", "work_total_play_way", "接龙画图",
                "work_type", "2", "page_count", "1", "cover", "upload/cover/x_1.jpg", "cover_w", "upload/cover/x_2.jpg");
        // The work id is read from the JSON reply with a regex; the first "work_id" number in the
        // reply is taken.
        Matcher id = Pattern.compile("\"work_id\":(\\d+)").matcher(released);
        id.find();
        int workId = Integer.parseInt(id.group(1));

        // A 1000x500 local file is uploaded and comes back at 800x400, the same 2:1 ratio, while
        // the 300x200 file below keeps its size.
        republish(main, draft(me, workId, 2, Publishing.image("h9wideA", 1000, 500)));
        String firstPage = pages(me).get(0);
        assertEquals("800x400", Publishing.size(firstPage));

        // the stored page (a URL now) and a new local one, sent as pages 1 and 2
        republish(main, draft(me, workId, 2, TestServer.base() + "cdn/" + firstPage, Publishing.image("h9tallB", 300, 200)));
        ArrayList<String> pages = pages(me);
        // Exactly two thumbs after the second publish, listed in the order the paths were given,
        // so the edit replaced the work's pages.
        assertEquals(2, pages.size());
        assertEquals("800x400", Publishing.size(pages.get(0)));
        assertEquals("300x200", Publishing.size(pages.get(1)));

        // a word work gets its new text
        Draft words = draft(me, workId, 1);
        words.setContent("h9改过的正文");
        republish(main, words);
        assertTrue(TestServer.post("Roll", "getrollalterationlist", "userid", String.valueOf(me), "start", "0")
                .contains("h9改过的正文"));
    }

    /**
     * Opens the content editor from the form, sets generated text of the given length and taps
     * finish, which returns to the form before the caller taps start.
     */
    private static void content(MainActivity main, View form, int length) {
        Publishing.click(form, R.id.publish_edit_nov);
        View editor = main.findFragment(PublishEditContentFragment.class).getView();
        ((EditText) editor.findViewById(R.id.publish_et_content)).setText(Publishing.text(length));
        Publishing.click(editor, R.id.finish);
    }

    /**
     * Fills in what a re-publish of workId uses: owner, type, a fixed title and a single tag. The
     * varargs paths are copied into a new ArrayList, which is empty when none are passed. The
     * source server id is fixed at 1.
     */
    private static Draft draft(int userId, int workId, int type, String... paths) {
        Draft draft = new Draft();
        draft.setUserId(userId);
        draft.setWork_id(workId);
        draft.setType(type);
        draft.setTitle("h9改后");
        draft.setTag(Arrays.asList("h9改"));
        draft.setPath(new ArrayList<>(Arrays.asList(paths)));
        draft.setSrc_server_id(1);
        return draft;
    }

    /**
     * Runs one DraftPublisher to the end. onShow sets a flag kept in a one-element array, because
     * the anonymous listener can only capture effectively final locals. waitFor then blocks on
     * that flag; onHide is ignored.
     */
    private static void republish(MainActivity main, Draft draft) {
        boolean[] done = new boolean[1];
        DraftPublisher publisher = new DraftPublisher(main);
        publisher.setDraft(draft);
        publisher.setListener(new StateListener() {
            @Override
            public void onShow() {
                done[0] = true;
            }

            @Override
            public void onHide() {
            }
        });
        publisher.publish();
        TestServer.waitFor(() -> done[0]);
    }

    /** The thumbs of the user's newest work's pages, as the feed lists them. */
    private static ArrayList<String> pages(int userId) throws Exception {
        String feed = TestServer.post("Roll", "getrollalterationlist", "userid", String.valueOf(userId), "start", "0");
        // Only thumbs under upload/work/ match, so cover paths under upload/cover/ are left out;
        // matches are added in the order the feed lists them.
        Matcher thumb = Pattern.compile("\"thumb\":\"(upload/work/[^\"]+)\"").matcher(feed);
        ArrayList<String> pages = new ArrayList<>();
        while (thumb.find()) pages.add(thumb.group(1));
        return pages;
    }
}
