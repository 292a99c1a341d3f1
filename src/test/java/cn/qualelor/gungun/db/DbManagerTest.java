/*
 * Exercises the app's local database through the DbManager that AppContext.getDataCache returns:
 * drafts with list fields, the capped search history, numbered offline cache slots, and the chat
 * user table filled by login. Each test calls TestServer.base before using the database, and the
 * cache test opens a second DbManager on the same app to show the data is stored, not held in
 * memory.
 */
package cn.qualelor.gungun.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.qualelor.gungun.AppContext;
import cn.qualelor.gungun.TestServer;
import cn.qualelor.gungun.bean.Draft;
import cn.qualelor.gungun.bean.Follow;
import cn.qualelor.gungun.bean.SearchHotKeyInfo;
import cn.qualelor.gungun.ui.activity.MainActivity;

/** The app's local database (roll.db) as the app reaches it: AppContext.getDataCache(). */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * Reduces history entries to their names so a whole list can be compared in one assertEquals.
     */
    private static List<String> names(List<SearchHotKeyInfo> infos) {
        List<String> names = new ArrayList<>();
        for (SearchHotKeyInfo info : infos) {
            names.add(info.getHotKeyName());
        }
        return names;
    }

    @Test
    public void draftsAreSavedReadNewestFirstUpdatedAndDeleted() {
        TestServer.base();
        DbManager db = app().getDataCache();
        Draft first = new Draft();
        first.setTitle("first");
        first.setTag(Arrays.asList("cat", "dog"));
        Follow mention = new Follow();
        mention.userid = 7;
        mention.nickname = "seven";
        first.setCall(Collections.singletonList(mention));
        first.setPath(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        first.setIsLocal(true);
        db.saveDraft(first);
        Draft second = new Draft();
        second.setTitle("second");
        db.saveDraft(second);

        List<Draft> drafts = db.getAllDrafts();
        assertEquals(2, drafts.size());
        // Drafts come back newest first, so "second", saved after "first", is at index 0.
        assertEquals("second", drafts.get(0).getTitle());
        Draft read = drafts.get(1);
        // Tags, mentioned users and paths all read back as lists in the order they were saved.
        assertEquals(Arrays.asList("cat", "dog"), read.getTag());
        assertEquals(7, read.getCall().get(0).userid);
        assertEquals("seven", read.getCall().get(0).nickname);
        assertEquals(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"), read.getPath());
        assertTrue(read.isLocal());
        // The save stamps a time, so a read draft has a positive time even though none was set.
        assertTrue(read.getTime() > 0);
        // A draft saved with no mentions reads back with null, not an empty list.
        assertNull(drafts.get(0).getCall());

        read.setTitle("first, edited");
        db.updateDraft(read);
        // Deletes "second"; the updated "first" must remain under the same bid, so updating did
        // not insert a new row.
        db.deleteDrafts(Collections.singletonList(drafts.get(0)));
        drafts = db.getAllDrafts();
        assertEquals(1, drafts.size());
        assertEquals("first, edited", drafts.get(0).getTitle());
        assertEquals(read.getBid(), drafts.get(0).getBid());
    }

    @Test
    public void searchHistoryKeepsFiveAndMovesARepeatToTheEnd() {
        TestServer.base();
        DbManager db = app().getDataCache();
        // An empty history reads as null, not as an empty list.
        assertNull(db.getSearchContents());
        for (String key : new String[] {"a", "b", "c", "d", "e"}) {
            db.saveSearchContent(key);
        }
        // Saving "b" again moves it to the end instead of adding a second "b".
        db.saveSearchContent("b");
        assertEquals(Arrays.asList("a", "c", "d", "e", "b"), names(db.getSearchContents()));
        // A sixth distinct key drops the oldest, "a": a c d e b plus f becomes c d e b f, so the
        // history holds at most five.
        db.saveSearchContent("f");
        assertEquals(Arrays.asList("c", "d", "e", "b", "f"), names(db.getSearchContents()));
        // The newest entry, at position 4, must carry hot key id 4.
        assertEquals(4, db.getSearchContents().get(4).getHotKeyId());

        // user searches are a list of their own
        assertNull(db.getSearchUsers());
        db.saveSearchUser("someone");
        db.saveSearchUser("someone");
        // Saving the same user search twice keeps one entry.
        assertEquals(Collections.singletonList("someone"), names(db.getSearchUsers()));
        db.deleteSearchUser("someone");
        assertNull(db.getSearchUsers());
        // Deleting the only user search leaves that list null again, while the content history
        // still has five entries.
        assertEquals(5, db.getSearchContents().size());
    }

    @Test
    public void offlineCacheSlotsKeepTheLastAnswerAcrossAReopen() {
        TestServer.base();
        DbManager db = app().getDataCache();
        // A slot that was never written reads as an empty string, not null.
        assertEquals("", CacheTable.readCacheData(db, 1));
        CacheTable.writeCacheData(db, 1, "{\"banner\":[]}");
        CacheTable.writeCacheData(db, 2, "hand");
        // A second write to slot 1 replaces its first value.
        CacheTable.writeCacheData(db, 1, "{\"banner\":[1]}");

        // A second manager on the same application reads what the first wrote, so the slots are
        // stored, not kept in the manager.
        DbManager reopened = new DbManager(app());
        assertEquals("{\"banner\":[1]}", CacheTable.readCacheData(reopened, 1));
        assertEquals("hand", CacheTable.readCacheData(reopened, 2));
        assertEquals("", CacheTable.readCacheData(reopened, 3));
        CacheTable.clearCacheTable(reopened.getDatabase());
        // Clearing through the second manager's database empties what the first manager reads as
        // well.
        assertEquals("", CacheTable.readCacheData(db, 2));
        reopened.close();
    }

    @Test
    public void chatUsersAreKeptByNumericIdFromTheLogin() throws Exception {
        TestServer.base();
        TestServer.register("13800000101", "secret1");
        // Logs in through the app with the plain password, as the login page would.
        MainActivity.login(app(), "13800000101", "secret1");
        TestServer.waitFor(() -> app().isLoggedIn());
        DbManager db = app().getDataCache();
        // the login stores the user's own chat name under the user id
        TestServer.waitFor(() -> db.getHuanxinData(app().getUserId()) != null);
        // The nickname stored for the user's own id equals the account string.
        assertEquals("13800000101", db.getHuanxinData(app().getUserId()).get("nickname"));

        db.saveHuanxinData(42, "a.png", "old");
        db.saveHuanxinData(42, "b.png", "new");
        Map<String, String> other = db.getHuanxinData(42);
        // Saving id 42 twice leaves only the later header and nickname.
        assertEquals("b.png", other.get("header"));
        assertEquals("new", other.get("nickname"));
        // An id never saved reads as null.
        assertNull(db.getHuanxinData(43));
    }
}
