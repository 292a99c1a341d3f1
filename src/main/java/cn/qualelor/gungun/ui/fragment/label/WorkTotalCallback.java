/*
 * Parses the reply in two steps, first the BaseResponse envelope and then its data as WorkTotal.
 * Errors are shown as toasts on the owner's activity, and nothing opens unless the second step
 * yields a value.
 */
package cn.qualelor.gungun.ui.fragment.label;

import android.widget.Toast;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.bean.BaseResponse;
import cn.qualelor.gungun.bean.WorkTotal;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.ui.fragment.author.KoroListFragment;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Parses a work total reply. On code 0 it builds a list fragment for that work's id and passes it
 * to owner.start.
 */
class WorkTotalCallback extends HttpCallback {

    final LabelOneLookFragment owner;

    WorkTotalCallback(LabelOneLookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, Exception e) {

    }

    @Override
    public void onSuccess(String xml) {
        // The parameter holds the raw reply text, which is parsed as JSON.
        WorkTotal info = null;
        try {
            Gson gson = new Gson();
            BaseResponse obj = gson.fromJson(xml, BaseResponse.class);
            // A non-zero code shows the server message and stops before the data is read.
            if (obj.getCode() != 0) {
                Toast.makeText(owner._mActivity, obj.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }

            // The data part is parsed a second time, with the WorkTotal token.
            Type type = new WorkTotalTypeToken(this).getType();
            info = gson.fromJson(obj.getData(), type);
        } catch (Exception e) {
            // Any parse error shows the parse-failed toast and leaves info null, so no page opens.
            e.printStackTrace();
            Toast.makeText(owner._mActivity, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
        }

        if (info != null) {
            owner.start(KoroListFragment.newInstanceForWork(info.work_total_info.id));
        }
    }
}
