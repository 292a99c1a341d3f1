/*
 * Robolectric tests of app start: the StartApp splash hands off to MainActivity after its delay,
 * the main screen shows its tab bar, and a login saved in preferences is restored through the test
 * server when MainActivity starts. Time is moved forward by idling the main looper for fixed
 * durations, and TestServer.settle lets network answers arrive before views are checked.
 */
package cn.qualelor.gungun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.chat.ChatProfile;
import cn.qualelor.gungun.ui.activity.MainActivity;

/** The start: StartApp → MainActivity → MainFragment, and a saved login restored at start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startEndsOnTheMainScreen() {
        TestServer.base();
        StartApp start = Robolectric.buildActivity(StartApp.class).setup().get();
        // after the fade-in, 1.5 s more before the main screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 1000 ms the delay has not run out, so no activity has been started yet.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        // 3000 ms more, 4000 ms in all, goes past the fade-in plus 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the captured intent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.settle();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        assertNotNull(tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // There are four tabs, with Mine last at index 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_mine), tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void savedLoginIsRestoredThroughTheServer() throws Exception {
        TestServer.register("13800000001", "secret1");
        AppContext app = (AppContext) org.robolectric.RuntimeEnvironment.getApplication();
        User saved = new User();
        // The restore logs in through the server, so the user registered above must match this
        // saved account and password.
        saved.setUserid(1);
        saved.setUsername("13800000001");
        saved.setPassword("secret1");
        app.saveUser(saved);
        // the password is kept encrypted and read back as it was
        assertEquals("secret1", app.buildUserFromPrefs().getPassword());

        // Clearing it means the wait below passes only once this start has set the nickname.
        ChatProfile.nickname = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> ChatProfile.nickname != null);
        assertEquals("13800000001", ChatProfile.nickname);
        assertTrue(app.isLoggedIn());
        // Logged in with the saved id of 1 shows the session was restored.
        assertEquals(1, app.getUserId());
    }
}
