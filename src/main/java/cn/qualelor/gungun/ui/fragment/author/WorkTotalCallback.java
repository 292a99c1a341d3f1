/*
 * Handles the HTTP reply carrying a WorkTotal for KoroListFragment. The raw string is parsed into
 * the host's BaseResponse and its code is stored in host.errorCode. Only a zero code leads to
 * decoding the data field through WorkTotalTypeToken; the result is stored on the host and passed
 * to bindWorkTotal. Transport failures, server errors and parse exceptions each end in a toast.
 */
package cn.qualelor.gungun.ui.fragment.author;

import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.BaseResponse;
import cn.qualelor.gungun.bean.WorkTotal;
import cn.qualelor.gungun.http.callback.HttpCallback;

import com.google.gson.Gson;

import okhttp3.Call;

class WorkTotalCallback extends HttpCallback {

    final KoroListFragment host;

    WorkTotalCallback(KoroListFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        Toast.makeText(host._mActivity, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) {
        WorkTotal workTotal = null;

        try {
            Gson gson = new Gson();
            host.response = gson.fromJson(response, BaseResponse.class);
            host.errorCode = host.response.getCode();
            if (host.errorCode != 0) {
                Toast.makeText(host._mActivity, host.response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                workTotal = gson.fromJson(host.response.getData(),
                        new WorkTotalTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(host._mActivity, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
        }

        // A non-zero code or a parse failure leaves workTotal null, so the host keeps whatever
        // WorkTotal it had bound before.
        if (workTotal != null) {
            host.workTotal = workTotal;
            host.bindWorkTotal(host.workTotal);
        }
    }
}
