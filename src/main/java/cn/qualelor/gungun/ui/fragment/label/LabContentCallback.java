/*
 * Handles the label-content reply for LabelOneLookFragment. It parses the JSON through the
 * fragment and stores the cover of the first result whose type is 1 into picPath. Failures, empty
 * results and parse exceptions leave picPath as it was.
 */
package cn.qualelor.gungun.ui.fragment.label;

import cn.qualelor.gungun.bean.LabContentOneLookInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class LabContentCallback extends HttpCallback {

    final LabelOneLookFragment fragment;

    LabContentCallback(LabelOneLookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        try {
            LabContentOneLookInfo info = fragment.parseLabelInfo(json);
            if(info==null || info.result==null || info.result.size()==0){
                return;
            }
            List<LabContentOneLookInfo.Result> result = info.result;
            for(int i=0;i<result.size();i++){
                // Only the first match counts. For example, result types [2, 1, 1] take the cover
                // at index 1.
                if(result.get(i).type == 1){
                    fragment.picPath = result.get(i).cover;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
