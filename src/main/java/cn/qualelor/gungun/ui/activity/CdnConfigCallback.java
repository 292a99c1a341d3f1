/*
 * Handles the response of the CDN configuration request that MainActivity starts. It copies the
 * picture and avatar CDN prefixes from the response's "data" object into the shared
 * ApiConfig.picCdn, which image URLs elsewhere are built on. A failed request is only logged.
 */
package cn.qualelor.gungun.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import cn.qualelor.gungun.api.ApiConfig;
import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class CdnConfigCallback extends HttpCallback {
    final MainActivity activity;

    CdnConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        Log.d("cdn", "onError: " + e.toString());
    }

    @Override
    public void onSuccess(String response) {
        try {
            // An empty body leaves the stored prefixes as they were.
            if (!TextUtils.isEmpty(response)) {

                JSONObject res = new JSONObject(response);
                res = res.getJSONObject("data");

                if (null != res) {
                    // Each key is applied on its own, and a missing or JSON-null key keeps the
                    // current value. For example, {"data":{"pic_cdn":"x"}} updates only the
                    // picture prefix.
                    if (!res.isNull("pic_cdn")) {
                        ApiConfig.picCdn.setPic_cdn(res.getString("pic_cdn"));
                    }
                    if (!res.isNull("head_cdn")) {
                        ApiConfig.picCdn.setHead_cdn(res.getString("head_cdn"));
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error is printed and swallowed, so the prefixes keep whatever value they had
            // before.
            e.printStackTrace();
        }
    }
}
