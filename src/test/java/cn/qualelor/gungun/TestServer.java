package cn.qualelor.gungun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import cn.qualelor.gungun.http.HttpClient;
import cn.qualelor.gungun.server.ApiServer;
import cn.qualelor.gungun.ui.activity.MainActivity;
import cn.qualelor.gungun.ui.fragment.account.LoginFragment;
import cn.qualelor.gungun.util.CryptoUtils2;

/** Test helper: one server stand-in per JVM, with the app's base URL setting pointed at it. */
public final class TestServer {
    private static Object appRun;

    private TestServer() {
    }

    /**
     * Starts the server stand-in once and sets gungun.api.base / gungun.cdn.base to it. Each test
     * is a new run of the app in the same JVM, so the static state that outlives an activity or
     * an app run (cleared in MainActivity.onDestroy, or held by LocalConfig) is dropped here.
     */
    public static synchronized String base() {
        if (appRun != RuntimeEnvironment.getApplication()) {
            appRun = RuntimeEnvironment.getApplication();
            // the app's calls run one at a time, in the order sent, so their answers come back in
            // that order however busy the machine is
            client().dispatcher().setMaxRequests(1);
            MainActivity.setListener(null);
            try {
                java.lang.reflect.Field instance = LocalConfig.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        String base = System.getProperty("gungun.api.base");
        if (base == null) {
            try {
                base = ApiServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gungun.api.base", base);
            System.setProperty("gungun.cdn.base", base + "cdn/");
        }
        return base;
    }

    /** Calls an endpoint as the app would (form POST) and returns the answer's text. */
    public static String post(String c, String a, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder("c=" + c + "&a=" + a);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base() + "index.php").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** A user on the server, with the password stored as the app sends it at login. */
    public static void register(String account, String password) throws Exception {
        post("Login", "register", "account", account, "password", CryptoUtils2.encrypt(password));
    }

    /** Logs in on the open login page as a user would, and waits until the page has closed. */
    public static void logInOnPage(MainActivity main, String account, String password) {
        View login = main.findFragment(LoginFragment.class).getView();
        ((TextView) login.findViewById(R.id.et_user_name)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> main.findFragment(LoginFragment.class) == null);
    }

    /** Lets the main thread run what the network threads posted, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > until) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the main thread for a while so answers already on their way arrive, and on until the
     * app's HTTP client has no call left running (a slow machine takes longer).
     */
    public static void settle() {
        long until = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        for (int i = 0; i < 25 || (callsInFlight() > 0 && System.nanoTime() < until); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int callsInFlight() {
        return client().dispatcher().runningCallsCount() + client().dispatcher().queuedCallsCount();
    }

    private static OkHttpClient client() {
        try {
            java.lang.reflect.Method method = HttpClient.class.getDeclaredMethod("getOkHttpClient");
            method.setAccessible(true);
            return (OkHttpClient) method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
