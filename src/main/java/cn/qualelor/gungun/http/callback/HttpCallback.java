package cn.qualelor.gungun.http.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the reply of one request as text. All hooks run on the main thread.
 */
public abstract class HttpCallback {

    public void onStart() {
    }

    public void onSuccess(String response) {
    }

    public void onFailure(Call call, Exception e) {
    }

    /**
     * Runs after onSuccess or onFailure.
     */
    public void onFinish() {
    }

    /**
     * Reads the reply on the network thread and returns what is to run on the main thread.
     */
    public Runnable read(Call call, Response response) throws IOException {
        final String body = response.body().string();
        return new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
            }
        };
    }
}
