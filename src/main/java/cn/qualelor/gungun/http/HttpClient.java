/*
 * Holds either a built OkHttp request or the exception raised while building one, and execute()
 * runs it asynchronously on one shared OkHttpClient. On the network thread the callback's read()
 * consumes the response and returns a Runnable. That Runnable is posted to the main thread and
 * followed by onFinish. Network errors, non-2xx statuses, exceptions from read and build errors
 * all go through finish(), which posts onFailure and then onFinish. get() and post() start a
 * FormRequest whose build() produces an instance.
 */
package cn.qualelor.gungun.http;

import android.os.Handler;
import android.os.Looper;

import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.net.request.FormRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts requests (get, post) and runs a built one. The callback hooks run on the main thread:
 * onStart, then onSuccess or onFailure, then onFinish.
 */
public class HttpClient {

    /**
     * Created on first use and shared by every request; the synchronized getter keeps concurrent
     * first calls from building two clients.
     */
    private static OkHttpClient okHttpClient;

    private final Request request;
    /**
     * Set only by the error constructor, which leaves request null; execute treats a null request
     * as the signal to report this error.
     */
    private final RuntimeException error;

    public HttpClient(Request request) {
        this.request = request;
        this.error = null;
    }

    public HttpClient(RuntimeException error) {
        this.request = null;
        this.error = error;
    }

    public static FormRequest get() {
        return new FormRequest(false);
    }

    public static FormRequest post() {
        return new FormRequest(true);
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public void execute(final HttpCallback callback) {
        // onStart runs directly on the calling thread; every later hook is posted to the main
        // thread.
        callback.onStart();
        if (request == null) {
            finish(callback, null, error);
            return;
        }
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it reaches onFailure the same
                    // way a network error does.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // read() runs here on the network thread. Anything it throws is caught below
                    // and reported through finish instead of running the result.
                    final Runnable result = callback.read(call, response);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            result.run();
                            callback.onFinish();
                        }
                    });
                } catch (Exception e) {
                    finish(callback, call, e);
                } finally {
                    // Closing in finally frees the connection whether or not read consumed the
                    // body, including when it threw.
                    response.close();
                }
            }
        });
    }

    private static void finish(final HttpCallback callback, final Call call, final Exception e) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e);
                callback.onFinish();
            }
        });
    }
}
