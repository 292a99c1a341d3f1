/*
 * Drives one image-work form through the whole draft cycle: it fills every field, backs out,
 * saves, reopens the saved Draft and updates it, then starts a fresh form and discards it. After
 * each exit the test reads the stored drafts from the application's data cache. A count of 1 after
 * the update shows the same record was rewritten, and a count of 1 after the discard shows nothing
 * was added. The private helpers find the form's set title field and tap a dialog button by its
 * text, searching the dialog's view tree depth first.
 */
package cn.qualelor.gungun.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PlayWayEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;
import cn.qualelor.gungun.ui.view.TagGroup;

/** Leaving a changed form: stay, save to the drafts (then reopen and update it) or discard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftTest {

    @Test
    public void aDraftIsSavedReopenedWithEveryFieldAndUpdated() throws Exception {
        String tagId = Publishing.tagWithPage("h9草稿");
        MainActivity main = Publishing.loggedIn("h9draft@x.cn");
        AppContext app = (AppContext) main.getApplication();
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        Publishing.closeHint();
        View v = main.findFragment(PublishWordFragment2.class).getView();
        RecyclerView pages = (RecyclerView) v.findViewById(R.id.publish_word_recyleView);
        Publishing.layout(pages);
        // The first page tile is clicked and settled before Publishing.pick, so the pick answers
        // the screen that this click opened.
        pages.getChildAt(0).performClick();
        TestServer.settle();
        String first = Publishing.image("h9d1", 400, 300);
        String second = Publishing.image("h9d2", 300, 400);
        Publishing.pick(main, first, second);
        title(v).setText("h9草稿");
        Publishing.click(v, R.id.publish_tongren);
        Publishing.click(v, R.id.publish_thisWork_label);
        View labels = main.findFragment(LabelEditFragment.class).getView();
        Publishing.addTag((TagGroup) labels.findViewById(R.id.tag_group), "h9本篇");
        Publishing.click(labels, R.id.finish);
        Publishing.click(v, R.id.customPlayWay);
        View way = main.findFragment(PlayWayEditFragment.class).getView();
        ((EditText) way.findViewById(R.id.publish_et_content)).setText("h9轮流画");
        Publishing.click(way, R.id.finish);
        Publishing.click(v, R.id.add_explane);
        View explain = main.findFragment(PlayWayEditFragment.class).getView();
        ((EditText) explain.findViewById(R.id.publish_et_content)).setText("h9说明");
        Publishing.click(explain, R.id.finish);
        PublishFlowTest.chooseOwnCover(main, v, Publishing.image("h9dcover", 500, 500));

        // back asks; cancelling the question stays on the form
        main.onBackPressed();
        // The question is the latest dialog. It is dismissed with cancel() rather than a button,
        // and the form fragment must still exist afterwards.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.cancel();
        TestServer.settle();
        assertNotNull(main.findFragment(PublishWordFragment2.class));
        // what is saved is the form as it is at the second back
        title(v).setText("h9草稿集");
        main.onBackPressed();
        answer("确定");
        // Saving and closing finish later, so the test waits until the form fragment is gone
        // before it reads the data cache.
        TestServer.waitFor(() -> main.findFragment(PublishWordFragment2.class) == null);
        List<Draft> drafts = app.getDataCache().getAllDrafts();
        assertEquals(1, drafts.size());
        Draft saved = drafts.get(0);
        // Each Draft getter is matched to the form field that fed it: the two picked paths in pick
        // order, the set title, the explanation (getTitle), the tag page's name as the set tag,
        // this work's tag, and the custom play way.
        assertEquals(Arrays.asList(first, second), saved.getPath());
        assertEquals("h9草稿集", saved.getTitle_total());
        assertEquals("h9说明", saved.getTitle());
        assertEquals(Arrays.asList("h9草稿"), saved.getTag_total());
        assertEquals(Arrays.asList("h9本篇"), saved.getTag());
        assertEquals("h9轮流画", saved.getPlay_way());
        // 2 is the value stored after the publish_tongren tap; the reopened form shows it as
        // img_tongren being visible.
        assertEquals(2, saved.getPropert());
        // A cover_w is expected because chooseOwnCover ran before saving.
        assertTrue(saved.isLocal() && saved.getCover_w().length() > 0);

        // reopened as the drafts box does, every field is back
        main.findFragment(MainFragment.class).startForResult(PublishWordFragment2.newInstanceWithDraft(saved), 241);
        TestServer.settle();
        // The reopened form is a new fragment with its own view, so the checks below read again,
        // not v.
        View again = main.findFragment(PublishWordFragment2.class).getView();
        // Two saved paths give 2 out of 12 in the page counter.
        assertEquals("2/12", ((TextView) again.findViewById(R.id.tv_choose_count)).getText().toString());
        assertEquals("h9草稿集", title(again).getText().toString());
        assertEquals("h9说明", ((TextView) again.findViewById(R.id.add_explane)).getText().toString());
        assertEquals("h9轮流画", ((TextView) again.findViewById(R.id.customPlayWay)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_tongren).getVisibility());
        // This work's first tag chip sits inside the first row of thisWork_header_ll.
        assertEquals("h9本篇", ((TextView) ((ViewGroup) ((ViewGroup) again.findViewById(R.id.thisWork_header_ll))
                .getChildAt(0)).getChildAt(0)).getText().toString());
        // leaving unchanged asks nothing; a change updates the same draft
        title(again).setText("h9草稿集二");
        main.onBackPressed();
        answer("确定");
        TestServer.waitFor(() -> main.findFragment(PublishWordFragment2.class) == null);
        drafts = app.getDataCache().getAllDrafts();
        assertEquals(1, drafts.size());
        assertEquals("h9草稿集二", drafts.get(0).getTitle_total());

        // discarding leaves the drafts as they were
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        View third = main.findFragment(PublishWordFragment2.class).getView();
        RecyclerView list = (RecyclerView) third.findViewById(R.id.publish_word_recyleView);
        Publishing.layout(list);
        list.getChildAt(0).performClick();
        TestServer.settle();
        // One picked image is enough of a change for back to ask the question.
        Publishing.pick(main, first);
        main.onBackPressed();
        answer("取消");
        // No waitFor here: the 取消 answer is expected to remove the form within answer's own
        // settle.
        assertNull(main.findFragment(PublishWordFragment2.class));
        assertEquals(1, app.getDataCache().getAllDrafts().size());
    }

    /**
     * Both title boxes use the id publish_et_workTitle, so the lookup is scoped to the
     * fl_sampReelsTitle container first.
     */
    private static EditText title(View form) {
        return (EditText) form.findViewById(R.id.fl_sampReelsTitle).findViewById(R.id.publish_et_workTitle);
    }

    /** Taps the button of the save-draft question with this text. */
    private static void answer(String text) {
        // If no view in the latest dialog has this text, find returns null and performClick
        // throws, failing the test.
        Dialog ask = ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), text).performClick();
        TestServer.settle();
    }

    /**
     * Depth-first search that returns the first TextView (buttons included) whose characters equal
     * text exactly, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
