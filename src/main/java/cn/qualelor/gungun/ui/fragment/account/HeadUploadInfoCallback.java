/*
 * Reads the reply about avatar upload rules and stores the upload address and head CDN on
 * PersonDataFragment, which needs them before it can upload a new avatar.
 */
package cn.qualelor.gungun.ui.fragment.account;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import cn.qualelor.gungun.http.callback.HttpCallback;

class HeadUploadInfoCallback extends HttpCallback {

    final PersonDataFragment owner;

    HeadUploadInfoCallback(PersonDataFragment owner) {
        this.owner = owner;
    }

    /**
     * A failed request leaves headUploadUrl empty, so the next save asks for the rules again
     * instead of uploading.
     */
    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject resJSONObject = new JSONObject(result);

            // A missing or null code counts as 1, so only an explicit 0 with a data object updates
            // the fields. Null entries are stored as empty strings.
            int code = resJSONObject.isNull("code") ? 1 : resJSONObject.getInt("code");
            String message = resJSONObject.isNull("msg") ? "" : resJSONObject.getString("msg");
            if (code == 0 && resJSONObject.has("data")) {
                JSONObject dataObject = resJSONObject.getJSONObject("data");
                owner.headUploadUrl = dataObject.isNull("head_upload_url") ? "" : dataObject.getString("head_upload_url");
                owner.headCdn = dataObject.isNull("head_cdn") ? "" : dataObject.getString("head_cdn");
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and leaves both fields unchanged.
            e.printStackTrace();
        }
    }
}
