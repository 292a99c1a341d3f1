package cn.qualelor.gungun.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unwraps the reply envelope {"code":int,"msg":String,"data":...}. Code 0 passes data, read as
 * the given type (a Class or a TypeToken's type; without one, as plain maps and lists), to
 * onSuccess(T). Any other code reaches onFailure as an ApiException carrying code and msg.
 */
public abstract class ContextCallback<T> extends HttpCallback {

    private final Context context;
    private final Type type;
    private boolean showError;
    private boolean showLoading;
    private ProgressDialog loadingDialog;

    public ContextCallback(Context context) {
        this(context, null);
    }

    public ContextCallback(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public abstract void onSuccess(T data);

    /**
     * Shows the msg of a non-zero code as a toast.
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * Shows a progress dialog while the request runs (only when the context is an Activity).
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        if (showError && e instanceof ApiException && context != null && !TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public Runnable read(final Call call, Response response) throws IOException {
        final String body = response.body().string();
        return new Runnable() {
            @Override
            public void run() {
                T data;
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    int code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : -1;
                    if (code != 0) {
                        String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                        onFailure(call, new ApiException(code, msg));
                        return;
                    }
                    JsonElement element = json.get("data");
                    data = new Gson().fromJson(element, type != null ? type : Object.class);
                } catch (RuntimeException e) {
                    onFailure(call, e);
                    return;
                }
                onSuccess(data);
            }
        };
    }
}
