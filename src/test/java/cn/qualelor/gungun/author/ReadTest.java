/*
 * Tests reading a set under Robolectric against a test server: ReadFragment opens from a tap on
 * the set's grid and holds child pages for the cover, the play way and the works. Sets and users
 * are created on the server through WorkSetTest; openFirstWork opens the first work and page finds
 * a child page by its type. Actions on a work, such as like, recommend, report, share, comment,
 * edit and back to the list, are checked on the views. Where they change data they are also
 * checked on the server through post, which is how likes reads a work's praise count. uploadPage
 * sends pictures as a multipart POST so the full-screen viewer and its save action can be tested.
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

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.qualelor.gungun.LocalConfig;
import cn.qualelor.gungun.R;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.author.BigImageFragment;
import cn.qualelor.gungun.ui.fragment.author.CoverFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;
import cn.qualelor.gungun.ui.fragment.author.KoroPagesFragment;
import cn.qualelor.gungun.ui.fragment.author.PlayMethodFragment;
import cn.qualelor.gungun.ui.fragment.author.PublishWordFragment;
import cn.qualelor.gungun.ui.fragment.author.ReadFragment;
import cn.qualelor.gungun.ui.fragment.comment.CommentListFragment;
import cn.qualelor.gungun.ui.view.ShareDialog;

/** Reading a set: its pages (cover, play way, works) and what can be done on a work. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    /** Opens the set's first work from its grid, as a tap on it does. */
    static ReadFragment openFirstWork(MainActivity main, KoroListFragment set) {
        // The grid is tapped only after the set's detail has loaded, as shown by a non-empty
        // title.
        TestServer.waitFor(() -> text(set.getView(), R.id.tv_detail_title).length() > 0);
        GridView grid = (GridView) set.getView().findViewById(R.id.rv_images);
        // Position 0 is the first work; the grid's click listener receives a null view.
        grid.performItemClick(null, 0, 0);
        TestServer.settle();
        ReadFragment read = main.findFragment(ReadFragment.class);
        assertNotNull(read);
        return read;
    }

    /**
     * Scans the reader's child fragments and answers the first instance of type, or null if there
     * is none.
     */
    static <T extends Fragment> T page(ReadFragment read, Class<T> type) {
        for (Fragment f : read.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Two server calls, both read with a regex and both with userid 0: the set index gives the
     * first work_id, then get_work gives its praise. If a key is missing, replaceAll leaves the
     * whole answer, which then fails the comparison.
     */
    static String likes(int set) {
        String work = post("Roll", "get_woke_total_index", "work_total_id", String.valueOf(set), "userid", "0");
        String workId = work.replaceAll(".*\"work_id\":(\\d+).*", "$1");
        return post("Roll", "get_work", "work_id", workId, "userid", "0").replaceAll(".*\"praise\":(\\d+).*", "$1");
    }

    @Test
    public void likeRecommendAndReportTheWorkShown() throws Exception {
        int owner = user("13700001001");
        int set = publishSet(owner, "读我");
        user("13700001002");
        MainActivity main = start("13700001002");
        ReadFragment read = openFirstWork(main, openSet(main, set));
        KoroPagesFragment works = page(read, KoroPagesFragment.class);
        View v = works.getView();
        // tv_title reads current/total with two digits each, so a single work shows 01/01.
        TestServer.waitFor(() -> "01/01".equals(text(v, R.id.tv_title)));
        // A reader who is not the owner sees recommend and no edit button;
        // readPagesShowCoverPlayWayAndTheAuthorsEditButton checks the opposite for the owner.
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_recommend).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_edit).getVisibility());

        CheckBox like = (CheckBox) v.findViewById(R.id.cb_like);
        assertFalse(like.isChecked());
        // Tapping the frame, not the box, sends the like. The box ticks and its text shows the
        // count 1, which matches the praise on the server.
        v.findViewById(R.id.fl_like).performClick();
        TestServer.waitFor(like::isChecked);
        assertEquals("1", like.getText().toString());
        assertEquals("1", likes(set));

        v.findViewById(R.id.fl_recommend).performClick();
        CheckBox recommend = (CheckBox) v.findViewById(R.id.cb_recommend);
        TestServer.waitFor(recommend::isChecked);

        v.findViewById(R.id.fl_report).performClick();
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The reason with tag 0 sends the report.
        reasons.findViewWithTag(0).performClick();
        TestServer.waitFor(() -> main.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));

        // a second tap takes the like back
        v.findViewById(R.id.fl_like).performClick();
        TestServer.waitFor(() -> !like.isChecked());
        assertEquals("0", likes(set));

        // Sharing shows a ShareDialog, which is dismissed before the next tap.
        v.findViewById(R.id.fl_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // the work's own comments (type 2)
        v.findViewById(R.id.fl_comment).performClick();
        TestServer.settle();
        assertNotNull(main.findFragment(CommentListFragment.class));
    }

    @Test
    public void readPagesShowCoverPlayWayAndTheAuthorsEditButton() throws Exception {
        int owner = user("13700001003");
        int set = publishSet(owner, "翻页");
        // A second work by the owner makes two pages, so the counter starts at 01/02.
        post("Release", "releaseWork", "userid", String.valueOf(owner), "work_total_id", String.valueOf(set),
                "work_title", "第二页", "work_tag", "", "page_count", "1");
        MainActivity main = start("13700001003");
        ReadFragment read = openFirstWork(main, openSet(main, set));
        KoroPagesFragment pages = page(read, KoroPagesFragment.class);
        View works = pages.getView();
        TestServer.waitFor(() -> "01/02".equals(text(works, R.id.tv_title)));
        assertEquals(View.VISIBLE, works.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, works.findViewById(R.id.fl_recommend).getVisibility());

        // shared from the second work after the first, the share names the second work
        works.findViewById(R.id.fl_share).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ((ViewPager) works.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestServer.waitFor(() -> "02/02".equals(text(works, R.id.tv_title)));
        works.findViewById(R.id.fl_share).performClick();
        // umSocialService is private, so it is read by reflection to see the text the share was
        // set up with. After the move, that text must be the second work's title.
        java.lang.reflect.Field f = KoroPagesFragment.class.getDeclaredField("umSocialService");
        f.setAccessible(true);
        assertEquals("第二页", ((com.umeng.socialize.controller.UMSocialService) f.get(pages)).getShareContent().get("text"));
        ShadowDialog.getLatestDialog().dismiss();

        // This is the reader's own pager: index 0 is the cover showing the set title and index 1
        // is the play way with its text.
        ViewPager pager = (ViewPager) read.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        TestServer.settle();
        assertEquals("翻页", text(page(read, CoverFragment.class).getView(), R.id.tv_title));
        pager.setCurrentItem(1);
        TestServer.settle();
        assertEquals("接龙画图", text(page(read, PlayMethodFragment.class).getView(), R.id.tv_play_method_content));
    }

    @Test
    public void backToTheSetFromAWork() throws Exception {
        int set = publishSet(user("13700001004"), "回到列表");
        MainActivity main = start(null);
        KoroListFragment setPage = openSet(main, set);
        ReadFragment read = openFirstWork(main, setPage);
        View works = page(read, KoroPagesFragment.class).getView();
        TestServer.waitFor(() -> "01/01".equals(text(works, R.id.tv_title)));
        // Back to the list removes the reader and keeps the set page that opened it.
        works.findViewById(R.id.iv_back_to_list).performClick();
        TestServer.settle();
        assertTrue(main.getSupportFragmentManager().getFragments().contains(setPage));
        assertEquals(null, main.findFragment(ReadFragment.class));
    }

    @Test
    public void authorEditsOwnWork() throws Exception {
        int owner = user("13700001005");
        // A word set is used here; publishWordSet posts its first work with the title 第一章.
        int set = AddWorkTest.publishWordSet(owner, "改作品");
        MainActivity main = start("13700001005");
        ReadFragment read = openFirstWork(main, openSet(main, set));
        View works = page(read, KoroPagesFragment.class).getView();
        // Only the author sees the edit button, so waiting for it also means the work has loaded.
        TestServer.waitFor(() -> works.findViewById(R.id.iv_edit).getVisibility() == View.VISIBLE);
        works.findViewById(R.id.iv_edit).performClick();
        TestServer.settle();
        PublishWordFragment edit = main.findFragment(PublishWordFragment.class);
        EditText title = (EditText) edit.getView().findViewById(R.id.publish_et_workTitle);
        assertEquals("第一章", title.getText().toString());
        title.setText("第一章（修订）");
        edit.getView().findViewById(R.id.cb_publish).performClick();
        // Saving closes the edit page, and the set index on the server then holds the new title.
        TestServer.waitFor(() -> main.findFragment(PublishWordFragment.class) == null);
        String work = post("Roll", "get_woke_total_index", "work_total_id", String.valueOf(set), "userid", "0");
        assertTrue(work, work.contains("第一章（修订）"));
    }

    /** Uploads a page picture to the user's work as the publisher does (multipart, field userhead). */
    static void uploadPage(int userId, int workId, int page) throws Exception {
        // The picture is read by a path relative to the working directory, so Files.readAllBytes
        // throws if the test runs from a directory without ../src.
        byte[] png = Files.readAllBytes(Paths.get("../src/main/res/mipmap/square_default_img.png"));
        // nanoTime makes a boundary string that is unlikely to appear inside the picture bytes.
        String boundary = "----b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The c and a parameters and the work's fields are sent as plain form parts. Each part is
        // framed by the boundary line, a part header, a blank line and the value.
        String[][] fields = {{"c", "UploadPlazaWorksPic"}, {"a", "upload_works"}, {"userid", String.valueOf(userId)},
                {"works_id", String.valueOf(workId)}, {"page", String.valueOf(page)}, {"pic_type", "2"}};
        for (String[] f : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                    + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part is named userhead with type image/png, and its bytes follow the blank
        // line.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"userhead\"; filename=\"p.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png);
        // The closing boundary ends with two extra dashes, which marks the end of the multipart
        // body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection conn = (HttpURLConnection) new URL(TestServer.base() + "index.php").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // getResponseCode sends the request and reads the status; 200 shows only that the HTTP
        // request succeeded.
        conn.getOutputStream().write(body.toByteArray());
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    public void pictureOpensFullScreenWithCounterAndSavesOnLongPress() throws Exception {
        int owner = user("13700001006");
        int set = publishSet(owner, "看大图");
        // The upload needs the set's first work id; two pages, 1 and 2, are uploaded to it.
        String index = post("Roll", "get_woke_total_index", "work_total_id", String.valueOf(set), "userid", "0");
        int workId = Integer.parseInt(index.replaceAll(".*\"work_id\":(\\d+).*", "$1"));
        uploadPage(owner, workId, 1);
        uploadPage(owner, workId, 2);

        MainActivity main = start(null);
        ReadFragment read = openFirstWork(main, openSet(main, set));
        View works = page(read, KoroPagesFragment.class).getView();
        RecyclerView pictures = (RecyclerView) works.findViewById(R.id.rv_images);
        // Two uploaded pages give three items, and the child at index 1 opens the first picture,
        // as the 1/2 counter shows.
        TestServer.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 3);
        // Waiting for more than one child makes sure index 1 is laid out before the tap.
        TestServer.waitFor(() -> pictures.getChildCount() > 1);
        pictures.getChildAt(1).performClick();
        TestServer.settle();
        BigImageFragment big = main.findFragment(BigImageFragment.class);
        // The counter reads position/total.
        assertEquals("1/2", text(big.getView(), R.id.tv_page_count));
        ((ViewPager) big.getView().findViewById(R.id.vp_images)).setCurrentItem(1);
        assertEquals("2/2", text(big.getView(), R.id.tv_page_count));
        ((ViewPager) big.getView().findViewById(R.id.vp_images)).setCurrentItem(0);

        // listFiles answers null if the folder does not exist yet, and that case is counted as 0
        // below.
        File[] before = new File(LocalConfig.SAVE_PATH).listFiles();
        ViewPager pager = (ViewPager) big.getView().findViewById(R.id.vp_images);
        pager.getChildAt(0).performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The menu entry with tag 0 saves the picture. The folder then holds one more file, and a
        // media-scan broadcast has been sent.
        menu.findViewWithTag(0).performClick();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] after = new File(LocalConfig.SAVE_PATH).listFiles();
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(scan);
    }
}
