/*
 * Handles the reply to the discussion-count request by parsing the JSON body and passing
 * data.work_discuss_count to the fragment's bindCommentCount. An empty body or a null data object
 * changes nothing. A missing count is sent as 0, which hides the count label. JSON errors are only
 * printed.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.text.TextUtils;

import cn.qualelor.gungun.http.callback.HttpCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCountCallback extends HttpCallback {

    final KoroListFragment host;

    CommentCountCallback(KoroListFragment fragment) {
        super();
        this.host = fragment;
    }

    @Override
    public void onFailure(Call call, Exception exception) {

    }

    @Override
    public void onSuccess(String data) {
        if(!TextUtils.isEmpty(data)){
            try {
                JSONObject response = new JSONObject(data);
                if(!response.isNull("data")){
                    JSONObject workInfoJson = (JSONObject) response.get("data");
                    if(workInfoJson != null){
                        int commentCount = 0;
                        // A data object without the key reports 0 comments, so bindCommentCount
                        // shows the go-comment label.
                        if(!workInfoJson.isNull("work_discuss_count")){
                            commentCount = workInfoJson.getInt("work_discuss_count");
                        }
                        host.bindCommentCount(commentCount);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
