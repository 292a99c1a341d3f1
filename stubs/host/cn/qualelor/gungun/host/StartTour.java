/*
 * Stands in for the Android device: the README's start command runs this under Robolectric. It
 * starts the server stand-in, opens the app from its launcher activity (StartApp), follows it to
 * the main screen and its tabs, and for each screen prints the visible views (id and text) and writes a PNG
 * screenshot to target/screens/.
 */
package cn.qualelor.gungun.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.qualelor.gungun.StartApp;
import cn.qualelor.gungun.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    @Test
    public void tour() throws Exception {
        if (System.getProperty("gungun.api.base") == null) {
            String base = ApiServer.start();
            System.setProperty("gungun.api.base", base);
            System.setProperty("gungun.cdn.base", base + "cdn/");
        }
        System.out.println("server stand-in at " + System.getProperty("gungun.api.base"));

        StartApp start = Robolectric.buildActivity(StartApp.class).setup().get();
        show("1-start", start);
        // idleFor moves Robolectric's paused main-looper clock forward 4 seconds at once and runs
        // what falls due in that time, so StartApp's timed move to the next screen happens without
        // the real-time wait a device would have.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) throw new AssertionError("StartApp opened no screen");
        Class<?> cls = Class.forName(next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity main = Robolectric.buildActivity((Class<Activity>) cls, next).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        show("2-main", main);
        // the other three tabs of the main screen
        android.support.design.widget.TabLayout tabs =
                (android.support.design.widget.TabLayout) main.findViewById(cn.qualelor.gungun.R.id.main_tabs);
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            for (int j = 0; j < 25; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            show((i + 2) + "-main-" + tabs.getTabAt(i).getText(), main);
        }
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + name + ": " + activity.getClass().getSimpleName());
        print(root, "  ");
        // Every screen is laid out and drawn at a fixed 480 by 800 pixels, whatever the size of a
        // device, so all screenshots come out the same size.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
