/*
 * Drives the drafts box end to end under Robolectric. Two drafts are written straight into the
 * running app's local cache. The box is opened from the Mine page, and one row opens its editor.
 * Edit mode then deletes one selected draft, and the test checks that it is gone from both the
 * list and the database.
 */
package cn.qualelor.gungun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.db.DbManager;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.DraftFragment;
import cn.qualelor.gungun.ui.fragment.publish.PublishWordFragment;

/** The drafts box: the saved drafts listed, one opened in its editor, selected ones deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    /**
     * Runs after every test, including one whose assertion failed, so Account.forget is never
     * skipped.
     */
    @After
    public void forget() throws Exception {
        Account.forget();
    }

    /**
     * Writes one draft through DbManager without going through the server. The content is built
     * from the title, so 第一篇 gives 第一篇的正文. Each draft gets the single tag 日常, with work_type and
     * type both 1.
     */
    private static void save(DbManager db, String title) {
        Draft draft = new Draft();
        draft.setWork_type(1);
        draft.setType(1);
        draft.setTitle(title);
        draft.setContent(title + "的正文");
        draft.setTag(Arrays.asList("日常"));
        db.saveDraft(draft);
    }

    @Test
    public void draftsAreListedOpenedAndDeleted() throws Exception {
        TestServer.base();
        Account.user("13400000061", "secret1");
        // Unlike LoginTest's start(null, null), the app starts with the account just registered,
        // because the drafts box is reached from Mine.
        MainActivity main = Account.start("13400000061", "secret1");
        // The drafts are saved after start, into the same cache the running app reads, so the box
        // must list both.
        DbManager db = Account.app().getDataCache();
        save(db, "第一篇");
        save(db, "第二篇");
        Account.click(Account.mine(main).getView(), R.id.ll_drafts_box);
        DraftFragment drafts = main.findFragment(DraftFragment.class);
        View page = drafts.getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The adapter fills asynchronously, so the count is polled rather than read once. The
        // expected two rows are one per saved draft.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Outside edit mode a row tap opens the draft in PublishWordFragment. Back returns to the
        // box with both drafts kept.
        Account.row(list, 0).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(PublishWordFragment.class));
        main.onBackPressed();
        TestServer.settle();

        // In edit mode the bottom bar shows and a row tap selects instead of opening. The delete
        // label counts the selections, so one tap gives Delete(1).
        Account.click(page, R.id.iv_edit);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom_action).getVisibility());
        Account.row(list, 0).performClick();
        assertEquals(main.getString(R.string.Delete) + "(1)", Account.text(page, R.id.cb_delete));
        Account.click(page, R.id.cb_delete);
        // Deleting removes the row from the list and from the database, leaving 2 - 1 = 1, and it
        // hides the bottom bar again.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, db.getAllDrafts().size());
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom_action).getVisibility());
    }
}
