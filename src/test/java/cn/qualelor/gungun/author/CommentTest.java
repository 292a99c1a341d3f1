/*
 * Tests a set's comment list and a comment's thread under Robolectric against a test server. Sets,
 * users and comments are created on the server through WorkSetTest's helpers and comment.
 * MainActivity is then started as a user who opens the set and taps its link to all comments,
 * reached through openComments. Rows are read from the RecyclerView with id swipe_target, and
 * after each action the server state is checked again with post. The tests cover posting and the
 * count on both pages, paging ten at a time, and replying, deleting, reporting and opening a
 * writer's page within a thread.
 */
package cn.qualelor.gungun.author;

import static cn.qualelor.gungun.author.WorkSetTest.openSet;
import static cn.qualelor.gungun.author.WorkSetTest.post;
import static cn.qualelor.gungun.author.WorkSetTest.publishSet;
import static cn.qualelor.gungun.author.WorkSetTest.start;
import static cn.qualelor.gungun.author.WorkSetTest.text;
import static cn.qualelor.gungun.author.WorkSetTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.OtherHomePageFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentDetailFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;

/** Comments on a set: the list with its count, posting, paging, and a comment's thread. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Posts a top-level comment (reply_type 1) on a set directly to the server. The thread test
     * adds reply_type 2 with reply_mes_id and reply_userid to post a reply.
     */
    static void comment(int userId, int set, String content) {
        post("Discuss", "send_work_discuss", "userid", String.valueOf(userId), "work_id", String.valueOf(set),
                "work_type", "1", "reply_type", "1", "reply_content", content);
    }

    /**
     * The list page and the thread page both keep their rows under swipe_target, so one helper
     * serves both.
     */
    static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    static CommentListFragment openComments(MainActivity main, KoroListFragment set) {
        // Waits for the set's title so the comment link is tapped only on a loaded set page.
        TestServer.waitFor(() -> text(set.getView(), R.id.tv_detail_title).length() > 0);
        set.getView().findViewById(R.id.tv_go_comments_all).performClick();
        TestServer.settle();
        CommentListFragment comments = main.findFragment(CommentListFragment.class);
        assertNotNull(comments);
        return comments;
    }

    @Test
    public void postedCommentShowsInTheListAndTheSetsCount() throws Exception {
        int owner = user("13700000901");
        int set = publishSet(owner, "评论我");
        user("13700000902");
        MainActivity main = start("13700000902");
        KoroListFragment page = openSet(main, set);
        CommentListFragment comments = openComments(main, page);
        View v = comments.getView();

        ((EditText) v.findViewById(R.id.et_comment)).setText("画得真好");
        v.findViewById(R.id.tv_send).performClick();
        // Waiting for one row means the list reloaded after sending. The row shows the text and
        // the sender's name, which is the phone number here.
        TestServer.waitFor(() -> list(v).getChildCount() == 1);
        assertEquals("画得真好", text(list(v).getChildAt(0), R.id.tv_comment_content));
        assertEquals("13700000902", text(list(v).getChildAt(0), R.id.tv_name));
        // comment_count is formatted with the count passed as text, "1" here.
        TestServer.waitFor(() -> main.getString(R.string.comment_count, "1").equals(text(v, R.id.tv_title)));
        // The input is emptied after a successful send.
        assertEquals("", text(v, R.id.et_comment));

        // back on the set, the count is read again
        main.onBackPressed();
        TestServer.waitFor(() -> text(page.getView(), R.id.tv_comment_count).equals(main.getString(R.string.comment_count, "1")));
    }

    @Test
    public void commentListPagesByTen() throws Exception {
        int owner = user("13700000903");
        int set = publishSet(owner, "很多评论");
        // Twelve comments by the owner, numbered 1 to 12, fill one page of ten and a second page
        // of two.
        for (int i = 1; i <= 12; i++) {
            comment(owner, set, "评论" + i);
        }
        MainActivity main = start("13700000903");
        CommentListFragment comments = openComments(main, openSet(main, set));
        View v = comments.getView();
        TestServer.waitFor(() -> list(v).getAdapter().getItemCount() == 10);
        // The list is newest first, so the top row is the last comment posted.
        assertEquals("评论12", text(list(v).getChildAt(0), R.id.tv_comment_content));
        ((SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        TestServer.waitFor(() -> list(v).getAdapter().getItemCount() == 12);
        // nothing is left: a further page keeps the list as it is
        ((SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        TestServer.settle();
        assertEquals(12, list(v).getAdapter().getItemCount());
    }

    @Test
    public void threadRepliesToTheChosenUserAndDeletesOwnReply() throws Exception {
        int owner = user("13700000904");
        int set = publishSet(owner, "楼中楼");
        int other = user("13700000905");
        comment(owner, set, "楼主的评论");
        // The owner's comment id is cut out of the list answer with a regex. With a single comment
        // there is only one discuss_id to find.
        String top = post("Discuss", "get_work_discuss", "work_id", String.valueOf(set), "work_type", "1", "start", "0");
        String topId = top.replaceAll(".*\"discuss_id\":(\\d+).*", "$1");
        // A reply from the other user (reply_type 2) under that comment and addressed to the
        // owner, so the thread holds two entries.
        post("Discuss", "send_work_discuss", "userid", String.valueOf(other), "work_id", String.valueOf(set),
                "work_type", "1", "reply_type", "2", "reply_mes_id", topId, "reply_content", "路人的回复",
                "reply_userid", String.valueOf(owner));

        MainActivity main = start("13700000904");
        CommentListFragment comments = openComments(main, openSet(main, set));
        TestServer.waitFor(() -> list(comments.getView()).getChildCount() == 1);
        // Tapping a comment's text opens its thread.
        list(comments.getView()).getChildAt(0).findViewById(R.id.tv_comment_content).performClick();
        TestServer.settle();
        CommentDetailFragment thread = main.findFragment(CommentDetailFragment.class);
        View v = thread.getView();
        TestServer.waitFor(() -> list(v).getChildCount() == 2);
        assertEquals("楼主的评论", text(list(v).getChildAt(0), R.id.tv_comment_content));
        assertEquals("路人的回复", text(list(v).getChildAt(1), R.id.tv_comment_content));

        // tapping the reply addresses the next reply to its writer
        list(v).getChildAt(1).findViewById(R.id.tv_comment_content).performClick();
        EditText input = (EditText) v.findViewById(R.id.et_comment);
        // reply_hint is formatted with the current user first and the addressee second: the owner
        // replying to the other user.
        assertEquals(main.getString(R.string.reply_hint, "13700000904", "13700000905"), input.getHint().toString());
        input.setText("谢谢");
        v.findViewById(R.id.tv_send).performClick();
        TestServer.waitFor(() -> list(v).getAdapter().getItemCount() == 3);
        // discuss_type 2 lists the replies. The new reply must carry its text followed later by
        // reply_userid equal to the other user.
        String replies = post("Discuss", "get_discuss_info", "discuss_id", topId, "discuss_type", "2", "start", "0");
        assertTrue(replies, replies.contains("\"discuss_content\":\"谢谢\",\"discuss_time\"")
                && replies.matches(".*谢谢.*\"reply_userid\":" + other + ".*"));

        // a long press on an own entry offers delete; confirming removes it on the server
        list(v).getChildAt(2).findViewById(R.id.tv_comment_content).performLongClick();
        // The long-press menu is the latest popup window Robolectric recorded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.item_delete).performClick();
        // The thread drops back to two entries, and the server's reply list no longer contains the
        // text.
        TestServer.waitFor(() -> list(v).getAdapter().getItemCount() == 2);
        assertFalse(post("Discuss", "get_discuss_info", "discuss_id", topId, "discuss_type", "2", "start", "0")
                .contains("谢谢"));

        // others' entries can be reported (type 2, a comment), and an avatar opens its writer's page
        list(v).getChildAt(1).findViewById(R.id.tv_report).performClick();
        // The report reason is picked by its view tag, 1 here, and the toast then confirms the
        // report.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag(1).performClick();
        TestServer.waitFor(() -> main.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        // The avatar on the other user's reply opens OtherHomePageFragment.
        list(v).getChildAt(1).findViewById(R.id.iv_header).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(OtherHomePageFragment.class));
    }
}
