/*
 * Checks the separate pieces of the publish forms, one test each, on a fresh tag page and account:
 * the tag editor with server suggestions and limits, the play-way choice and custom text, the
 * friend picker and rule popup, stock versus own covers, tag chips built by TagLayoutHelper, and
 * the first-visit hints. Server state that a screen reads, such as a follow or an existing work
 * with covers, is created with TestServer.post before the screen opens. Items in a RecyclerView
 * are reached by child index only after Publishing.layout has run on that list.
 */
package cn.qualelor.gungun.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Tag;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.MainFragment;
import cn.qualelor.gungun.ui.fragment.label.LabelOneLookFragment;
import cn.qualelor.gungun.ui.helper.TagLayoutHelper;
import cn.qualelor.gungun.ui.fragment.author.PlayMethodFragment;
import cn.qualelor.gungun.ui.fragment.publish.BigImageFragment;
import cn.qualelor.gungun.ui.fragment.publish.FollowPickFragment;
import cn.qualelor.gungun.ui.fragment.publish.LabelEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PlayWayEditFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment2;
import cn.qualelor.gungun.ui.view.ObservableScrollView;
import cn.qualelor.gungun.ui.view.TagGroup;

/** The parts of the publish form: tags, play way, mentioned friend, cover, first-visit hints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishPartsTest {

    @Test
    public void setTagsAreEditedWithSuggestions() throws Exception {
        String tagId = Publishing.tagWithPage("h9标签");
        MainActivity main = Publishing.loggedIn("h9suggest@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        Publishing.closeHint();
        View form = main.findFragment(PublishWordFragment2.class).getView();
        Publishing.click(form, R.id.publish_samp_reels_label);
        View labels = main.findFragment(LabelEditFragment.class).getView();
        TextView count = (TextView) labels.findViewById(R.id.label_num);
        // The tag page's tag is already in the set, so the counter starts at 1 out of 7.
        assertEquals("1/7", count.getText().toString());
        TagGroup group = (TagGroup) labels.findViewById(R.id.tag_group);
        ((EditText) group.getChildAt(group.getChildCount() - 1)).setText("h9sugg");
        ListView suggestions = (ListView) labels.findViewById(R.id.lv_search);
        // Suggestions come from the server, so the test waits for the list to fill. The first
        // entry is the account address, which begins with the typed h9sugg.
        TestServer.waitFor(() -> suggestions.getAdapter().getCount() > 0);
        assertEquals("h9suggest@x.cn", suggestions.getAdapter().getItem(0));
        // Clicking the suggestion only fills the input; addTag then turns it into a chip, which
        // raises the counter to 2/7.
        shadowOf(suggestions).performItemClick(0);
        assertEquals("h9suggest@x.cn", group.getInputTag());
        Publishing.addTag(group, group.getInputTag());
        assertEquals("2/7", count.getText().toString());
        Publishing.click(labels, R.id.finish);
        // After finish, the form's header_ll first row holds both set tags.
        assertEquals(2, ((android.view.ViewGroup) ((android.view.ViewGroup) form.findViewById(R.id.header_ll)).getChildAt(0)).getChildCount());

        // this work's own tags allow ten
        Publishing.click(form, R.id.publish_thisWork_label);
        labels = main.findFragment(LabelEditFragment.class).getView();
        // This work's tags start empty, with a limit of 10 instead of the set's 7.
        assertEquals("0/10", ((TextView) labels.findViewById(R.id.label_num)).getText().toString());
    }

    @Test
    public void thePlayWayIsChosenViewedOrWrittenByHand() throws Exception {
        String tagId = Publishing.tagWithPage("h9玩法");
        MainActivity main = Publishing.loggedIn("h9play@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        Publishing.closeHint();
        View form = main.findFragment(PublishWordFragment2.class).getView();
        TextView first = (TextView) form.findViewById(R.id.txt_playWay1);
        // The play way names arrive from the server, so the test waits for the first label to have
        // text.
        TestServer.waitFor(() -> first.getText().length() > 0);
        assertEquals("接龙画图", first.getText().toString());
        assertEquals("同题共画", ((TextView) form.findViewById(R.id.txt_playWay2)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_playWay1).getVisibility());
        // Choosing the second play way moves the single check mark: img_playWay2 shows and
        // img_playWay1 hides.
        Publishing.click(form, R.id.rl_palyWay2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_playWay2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.img_playWay1).getVisibility());

        Publishing.click(form, R.id.playWay2_detail);
        assertNotNull(main.findFragment(PlayMethodFragment.class));
        main.onBackPressed();
        TestServer.settle();

        Publishing.click(form, R.id.customPlayWay);
        View edit = main.findFragment(PlayWayEditFragment.class).getView();
        assertEquals(main.getString(R.string.addPlayWay), ((TextView) edit.findViewById(R.id.publish_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.publish_et_content)).setText("h9每人一格");
        Publishing.click(edit, R.id.finish);
        // A custom play way takes over: its text shows on customPlayWay, the stock marks are
        // hidden, and rl_palyWay1 stops taking clicks.
        assertEquals("h9每人一格", ((TextView) form.findViewById(R.id.customPlayWay)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.img_playWay2).getVisibility());
        assertFalse(form.findViewById(R.id.rl_palyWay1).isClickable());
    }

    @Test
    public void aFollowedFriendIsMentionedAndTheRuleShown() throws Exception {
        int friend = Publishing.register("h9friend@x.cn");
        Publishing.register("h9stranger@x.cn");
        String tagId = Publishing.tagWithPage("h9点名");
        MainActivity main = Publishing.loggedIn("h9caller@x.cn");
        // register is called again for the address already logged in, to get its id for the
        // user_operate call.
        int me = Publishing.register("h9caller@x.cn");
        // A user_operate call with the caller as userid and the friend as operate_id prepares the
        // picker's list. The stranger gets no such call, so the list is expected to hold exactly
        // one entry.
        TestServer.post("Roll", "user_operate", "userid", String.valueOf(me), "operate_type", "7",
                "operate_id", String.valueOf(friend));
        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        Publishing.closeHint();
        View form = main.findFragment(PublishWordFragment.class).getView();

        // The rule is shown in a popup, taken as the application's latest PopupWindow and
        // dismissed so it does not cover the next taps.
        Publishing.click(form, R.id.rule);
        PopupWindow rule = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rule.isShowing());
        rule.dismiss();

        Publishing.click(form, R.id.selectFriend);
        FollowPickFragment pick = main.findFragment(FollowPickFragment.class);
        RecyclerView list = (RecyclerView) pick.getView().findViewById(R.id.swipe_target);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the search finds any user by nickname
        ((EditText) pick.getView().findViewById(R.id.et_search)).setText("h9stranger");
        TestServer.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) pick.getView().findViewById(R.id.et_search)).setText("");
        TestServer.settle();
        Publishing.layout(list);
        list.getChildAt(0).performClick();
        TestServer.settle();
        assertNull(main.findFragment(FollowPickFragment.class));
        assertEquals("h9friend@x.cn", ((TextView) form.findViewById(R.id.selectFriend)).getText().toString());
    }

    @Test
    public void theCoverIsAStockOneOrAnOwnCroppedImage() throws Exception {
        int other = Publishing.register("h9covers@x.cn");
        // Publishes a work by another user that carries the h9封面 tag and two cover paths, so the
        // cover list offers stock items besides the own-image tile.
        TestServer.post("Release", "releaseWorkTotal", "userid", String.valueOf(other), "work_total_title", "有封面",
                "work_total_tag", "h9封面,h9甲", "work_total_play_way", "接龙画图", "work_type", "2", "page_count", "1",
                "cover", "upload/cover/h9_1.jpg", "cover_w", "upload/cover/h9_2.jpg");
        String tagId = Publishing.tagWithPage("h9封面");
        MainActivity main = Publishing.loggedIn("h9coverme@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        Publishing.closeHint();
        View form = main.findFragment(PublishWordFragment.class).getView();
        RecyclerView covers = (RecyclerView) form.findViewById(R.id.rv_cover_select);
        // More than one item means at least one stock cover has loaded next to the own-image tile.
        TestServer.waitFor(() -> covers.getAdapter().getItemCount() > 1);
        Publishing.layout(covers);
        // Stock covers come before the own-image tile, so count minus 2 is the one just before it.
        // With 3 items that is index 1.
        int stock = covers.getAdapter().getItemCount() - 2;
        covers.getChildAt(stock).findViewById(R.id.fl_cover_checked).performClick();
        Publishing.layout(covers);
        assertTrue(((CheckBox) covers.getChildAt(stock).findViewById(R.id.cb_cover)).isChecked());

        PublishFlowTest.chooseOwnCover(main, form, Publishing.image("h9own", 700, 500));
        Publishing.layout(covers);
        // After cropping, the last tile holds the own image: its choose text hides, and the check
        // moves to it from the stock cover.
        View own = covers.getChildAt(covers.getChildCount() - 1);
        assertEquals(View.GONE, own.findViewById(R.id.tv_choose_mine).getVisibility());
        assertTrue(((CheckBox) own.findViewById(R.id.cb_cover)).isChecked());
        assertFalse(((CheckBox) covers.getChildAt(stock).findViewById(R.id.cb_cover)).isChecked());
        // Tapping the chosen own cover opens a BigImageFragment preview instead of the picker.
        own.performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(BigImageFragment.class));
        main.onBackPressed();
        TestServer.settle();
        Publishing.layout(covers);
        // Deleting the own cover turns the last tile back into the choose-your-own tile.
        covers.getChildAt(covers.getChildCount() - 1).findViewById(R.id.btn_delete_img).performClick();
        Publishing.layout(covers);
        assertEquals(View.VISIBLE, covers.getChildAt(covers.getChildCount() - 1).findViewById(R.id.tv_choose_mine).getVisibility());
    }

    @Test
    public void aWorksTagChipOpensTheTagPage() throws Exception {
        String tagId = Publishing.tagWithPage("h9芯片");
        MainActivity main = Publishing.loggedIn("h9chip@x.cn");
        MainFragment home = main.findFragment(MainFragment.class);
        FrameLayout chips = new FrameLayout(main);
        Tag tag = new Tag();
        tag.tag_id = Integer.parseInt(tagId);
        tag.tag_name = "h9芯片";
        // Two tags are bound: a default Tag and the named one. Only one chip appears, so the
        // default Tag gets none.
        TagLayoutHelper.bindTags(home, main, chips, Arrays.asList(new Tag(), tag), 4, 4);
        ViewGroup flow = (ViewGroup) chips.getChildAt(0);
        assertEquals(1, flow.getChildCount());
        // Tapping the chip opens the tag page with the tag's id as the string argument tag_id.
        flow.getChildAt(0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(LabelOneLookFragment.class));
        assertEquals(tagId, main.findFragment(LabelOneLookFragment.class).getArguments().getString("tag_id"));
    }

    @Test
    public void hintsShowOnTheFirstVisitOnly() throws Exception {
        String tagId = Publishing.tagWithPage("h9提示");
        MainActivity main = Publishing.loggedIn("h9hint@x.cn");
        Publishing.openPublish(main, tagId, R.id.imageView_publish_image);
        View form = main.findFragment(PublishWordFragment2.class).getView();
        // On the first visit a hint popup shows at once and the start button stays hidden until
        // the hint is closed.
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.fl_publish_start).getVisibility());
        Publishing.closeHint();
        assertEquals(View.VISIBLE, form.findViewById(R.id.fl_publish_start).getVisibility());

        // scrolling down to the play way shows its hint once
        ObservableScrollView scroll = (ObservableScrollView) form.findViewById(R.id.scroll_publish);
        // Scrolling down to y 400 raises a second, different popup for the play way.
        scroll.scrollTo(0, 400);
        TestServer.settle();
        PopupWindow playWay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(playWay != hint && playWay.isShowing());
        playWay.dismiss();
        // Dismissing the play-way hint records 1 under publish_playway_hint in the default prefs.
        assertEquals(1, LocalConfig.getDefaultPrefs(main).getInt("publish_playway_hint", 0));

        main.onBackPressed();
        TestServer.settle();
        // The word form opened afterwards shows its start button at once, with no closeHint call.
        Publishing.openPublish(main, tagId, R.id.imageView_publish_word);
        assertEquals(View.VISIBLE, main.findFragment(PublishWordFragment.class).getView()
                .findViewById(R.id.fl_publish_start).getVisibility());
    }
}
