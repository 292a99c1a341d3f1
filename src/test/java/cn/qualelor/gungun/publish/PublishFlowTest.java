/*
 * Runs the publish flows from a tag page against TestServer. One test checks which form fragment
 * each type choice opens. Another takes a word work through its validation toasts until it
 * publishes. A third reorders and deletes an image work's pages, then reads them back from the
 * server feed. Each test creates its own tag page and account with distinct h9-prefixed names.
 * chooseOwnCover is package-visible and shared with the other tests here; it expects the given
 * form view to be the one on screen.
 */
package cn.qualelor.gungun.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.activity.PublishActivity;
import cn.qualelor.gungun.ui.adapter.PublishImageAdapter;
import cn.qualelor.gungun.ui.dialog.ProgressDialog;
import cn.qualelor.gungun.ui.fragment.publish.BigImageFragment;
import cn.qualelor.gungun.ui.fragment.publish.PlayWayEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.CropRectFragment;
import cn.qualelor.gungun.ui.fragment.publish.CropSquareFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishEditContentFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;
import cn.qualelor.gungun.ui.view.TagGroup;

/** Publishing from a tag page: choosing the post type, a word work, an image work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishFlowTest {

    @Test
    public void theDialogOpensTheFormOfTheChosenType() throws Exception {
        String tagId = Publishing.tagWithPage("h9类型");
        MainActivity main = Publishing.loggedIn("h9type@x.cn");
        // The image form is closed with back and settled before the word button is tried, so
        // findFragment sees only the word form afterwards.
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        assertNotNull(main.findFragment(PublishWordFragment2.class));
        main.onBackPressed();
        TestServer.settle();
        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        PublishWordFragment word = main.findFragment(PublishWordFragment.class);
        assertNotNull(word);
        // the tag page's tag is the form's first set tag
        TextView firstTag = (TextView) word.getView().findViewById(R.id.header_ll).findViewById(R.id.lableText);
        assertEquals("h9类型", firstTag.getText().toString());

        // PublishActivity: extra "menu" 32 is the image form, 16 the word form
        Intent menu = new Intent(main, PublishActivity.class).putExtra("menu", 16);
        assertNotNull(Robolectric.buildActivity(PublishActivity.class, menu).setup().get()
                .findFragment(PublishWordFragment.class));
        // The same Intent is reused with its extra overwritten to 32, and each buildActivity call
        // creates a separate activity.
        menu.putExtra("menu", 32);
        assertNotNull(Robolectric.buildActivity(PublishActivity.class, menu).setup().get()
                .findFragment(PublishWordFragment2.class));
    }

    @Test
    public void aWordWorkIsPublishedWithItsCover() throws Exception {
        String tagId = Publishing.tagWithPage("h9文字");
        MainActivity main = Publishing.loggedIn("h9word@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        Publishing.closeHint();
        PublishWordFragment form = main.findFragment(PublishWordFragment.class);
        View v = form.getView();
        // The start button is visible only after the first-visit hint is closed; PublishPartsTest
        // checks that it is hidden before.
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_publish_start).getVisibility());

        // content: the count is red below 233 characters and grey from 233 on
        Publishing.click(v, R.id.publish_edit_nov);
        View editor = main.findFragment(PublishEditContentFragment.class).getView();
        EditText content = (EditText) editor.findViewById(R.id.publish_et_content);
        TextView count = (TextView) editor.findViewById(R.id.et_txt_num);
        // The lengths 232 and 233 sit on either side of the colour change, so moving the threshold
        // by one breaks one of the two asserts.
        content.setText(Publishing.text(232));
        assertEquals(main.getResources().getColor(R.color.redPoint), count.getCurrentTextColor());
        content.setText(Publishing.text(233));
        assertEquals("233", count.getText().toString());
        assertEquals(main.getResources().getColor(R.color.gray_count), count.getCurrentTextColor());
        Publishing.click(editor, R.id.finish);
        // Pressing finish carries the full 233-character content back into the form's
        // publish_edit_nov text.
        assertEquals(Publishing.text(233), ((TextView) v.findViewById(R.id.publish_edit_nov)).getText().toString());

        ((EditText) v.findViewById(R.id.fl_sampReelsTitle).findViewById(R.id.publish_et_workTitle)).setText("h9的文字接龙");
        ((EditText) v.findViewById(R.id.fl_this_works_title).findViewById(R.id.publish_et_workTitle)).setText("第一篇");

        // one set tag is too few
        Publishing.click(v, R.id.fl_publish_start);
        // At this point the set holds only the tag page's tag, and the first publish attempt stops
        // with the total-tag toast. Adding h9第二 brings the set to two tags.
        assertEquals(main.getString(R.string.publish_total_tag_hint), ShadowToast.getTextOfLatestToast());
        Publishing.click(v, R.id.publish_samp_reels_label);
        View labels = main.findFragment(LabelEditFragment.class).getView();
        Publishing.addTag((TagGroup) labels.findViewById(R.id.tag_group), "h9第二");
        Publishing.click(labels, R.id.finish);
        Publishing.click(v, R.id.publish_thisWork_label);
        labels = main.findFragment(LabelEditFragment.class).getView();
        Publishing.addTag((TagGroup) labels.findViewById(R.id.tag_group), "h9本篇");
        Publishing.click(labels, R.id.finish);

        // no cover yet
        Publishing.click(v, R.id.fl_publish_start);
        // With the tags fixed, the next attempt stops on the missing cover instead.
        assertEquals(main.getString(R.string.publish_cover_hint), ShadowToast.getTextOfLatestToast());
        chooseOwnCover(main, v, Publishing.image("h9cover", 900, 600));
        // Once the cover is set, publish_start shows as checked before the final press.
        assertTrue(((android.widget.CheckedTextView) v.findViewById(R.id.publish_start)).isChecked());

        Publishing.click(v, R.id.fl_publish_start);
        // Publishing is asynchronous; the form fragment disappearing marks its end, after which
        // the toast and broadcast are read.
        TestServer.waitFor(() -> main.findFragment(PublishWordFragment.class) == null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The last entry in the application's broadcast list is the most recent one, sent by the
        // publish.
        Intent refresh = shadowOf(main.getApplication()).getBroadcastIntents().get(shadowOf(main.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("android.cn.qualelor.gungun.refresh.mine.works", refresh.getAction());
        // the set is on the tag's page, with the uploaded cover
        String tagWorks = TestServer.post("Roll", "get_tag_index", "tag_id", tagId, "type", "1", "userid", "0", "start", "0");
        // Only the prefix upload/cover/ of the cover path is matched, since the uploaded file name
        // is not known in advance.
        assertTrue(tagWorks, tagWorks.contains("\"title\":\"h9的文字接龙\",\"content\":\"\",\"cover\":\"upload/cover/"));
    }

    @Test
    public void anImageWorkIsPublishedWithItsPagesInOrder() throws Exception {
        String tagId = Publishing.tagWithPage("h9图片");
        MainActivity main = Publishing.loggedIn("h9image@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        Publishing.closeHint();
        View v = main.findFragment(PublishWordFragment2.class).getView();
        RecyclerView pages = (RecyclerView) v.findViewById(R.id.publish_word_recyleView);
        Publishing.layout(pages);
        pages.getChildAt(0).performClick();
        TestServer.settle();
        // eleven pictures: dropping the last one on the add tile leaves it where it was
        String[] eleven = new String[11];
        for (int i = 0; i < eleven.length; i++) eleven[i] = Publishing.image("h9many" + i, 200, 200);
        Publishing.pick(main, eleven);
        PublishImageAdapter adapter = (PublishImageAdapter) pages.getAdapter();
        // Moving the last picture onto the add tile must leave both counts and positions alone, so
        // the counter still reads 11/12.
        adapter.onItemMove(10, 11);
        TextView count = (TextView) v.findViewById(R.id.tv_choose_count);
        assertEquals("11/12", count.getText().toString());
        Publishing.layout(pages);
        // Child 11 is the add tile. Clicking it reopens the picker, whose three-image answer
        // replaces all eleven: 3/12.
        pages.getChildAt(11).performClick();
        TestServer.settle();
        // the picker's answer replaces them
        Publishing.pick(main, Publishing.image("h9wide", 1600, 1200), Publishing.image("h9small", 500, 700),
                Publishing.image("h9gone", 300, 300));
        assertEquals("3/12", count.getText().toString());
        // dragging the third page to the front, then deleting it there
        Publishing.layout(pages);
        // Order before: wide, small, gone. Moving index 2 to 0 gives gone, wide, small, and
        // deleting child 0 removes gone.
        adapter.onItemMove(2, 0);
        TestServer.settle();
        Publishing.layout(pages);
        pages.getChildAt(0).findViewById(R.id.btn_delete_img).performClick();
        assertEquals("2/12", count.getText().toString());
        // dragging the second page before the first
        Publishing.layout(pages);
        // Moving index 1 to 0 turns wide, small into small, wide. Clicking the first tile previews
        // page 1 of 2.
        adapter.onItemMove(1, 0);
        TestServer.settle();
        Publishing.layout(pages);
        pages.getChildAt(0).performClick();
        TestServer.settle();
        View big = main.findFragment(BigImageFragment.class).getView();
        assertEquals("1/2", ((TextView) big.findViewById(R.id.tv_page_count)).getText().toString());
        main.onBackPressed();
        TestServer.settle();

        Publishing.click(v, R.id.add_explane);
        View explain = main.findFragment(PlayWayEditFragment.class).getView();
        ((EditText) explain.findViewById(R.id.publish_et_content)).setText("先小后大");
        Publishing.click(explain, R.id.finish);
        assertEquals("先小后大", ((TextView) v.findViewById(R.id.add_explane)).getText().toString());
        ((EditText) v.findViewById(R.id.fl_sampReelsTitle).findViewById(R.id.publish_et_workTitle)).setText("h9的图集");
        Publishing.click(v, R.id.publish_samp_reels_label);
        View labels = main.findFragment(LabelEditFragment.class).getView();
        Publishing.addTag((TagGroup) labels.findViewById(R.id.tag_group), "h9风景");
        Publishing.click(labels, R.id.finish);
        chooseOwnCover(main, v, Publishing.image("h9imgcover", 640, 640));

        Publishing.click(v, R.id.fl_publish_start);
        // The form disappearing marks the end of the upload.
        TestServer.waitFor(() -> main.findFragment(PublishWordFragment2.class) == null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // the progress (two covers, two pages) has reached its end and closed
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse("progress still shown", ShadowDialog.getLatestDialog().isShowing());
        // the pages arrive in the chosen order, shrunk to fit 800 x 800
        int me = Publishing.register("h9image@x.cn");
        String feed = TestServer.post("Roll", "getrollalterationlist", "userid", String.valueOf(me), "start", "0");
        // Each match captures one work page thumb path. The two found must come in the final
        // order: small first, then wide.
        java.util.regex.Matcher thumbs = java.util.regex.Pattern.compile("\"thumb\":\"(upload/work/[^\"]+)\"").matcher(feed);
        assertTrue(feed, thumbs.find());
        // 500x700 already fits inside 800 x 800, so it stays as it is. 1600x1200 is halved to
        // 800x600.
        assertEquals("500x700", Publishing.size(thumbs.group(1)));
        assertTrue(feed, thumbs.find());
        assertEquals("800x600", Publishing.size(thumbs.group(1)));
        // No third thumb: the deleted page was never uploaded.
        assertTrue(feed, !thumbs.find());
        assertTrue(feed, feed.contains("先小后大"));
    }

    /** Own image as cover: picker, rectangle crop, square crop, back on the form. */
    static void chooseOwnCover(MainActivity main, View form, String path) {
        RecyclerView covers = (RecyclerView) form.findViewById(R.id.rv_cover_select);
        // The list is laid out first so that its children exist. The last child is the own-image
        // tile.
        Publishing.layout(covers);
        covers.getChildAt(covers.getChildCount() - 1).performClick();
        TestServer.settle();
        Publishing.pick(main, path);
        // Both crop screens must be confirmed in this order, rectangle then square, before the
        // form has its cover.
        Publishing.click(main.findFragment(CropRectFragment.class).getView(), R.id.tv_select);
        Publishing.click(main.findFragment(CropSquareFragment.class).getView(), R.id.tv_select);
    }
}
