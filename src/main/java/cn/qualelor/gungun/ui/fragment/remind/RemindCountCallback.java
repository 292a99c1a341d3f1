/*
 * Receives the remind counts reply and parses it through the host fragment. A parsed result goes
 * to updateRemindCounts, while a null result shows a parse-error toast. onFailure does nothing
 * here.
 */
package cn.qualelor.gungun.ui.fragment.remind;

import cn.qualelor.gungun.bean.RemindMeUpdate;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.common.AppUtils;

import okhttp3.Call;

class RemindCountCallback extends HttpCallback {
	private final RemindFragment host;

	RemindCountCallback(RemindFragment host) {
		this.host = host;
	}

	@Override
	public void onSuccess(String response) {
		RemindMeUpdate remind =  host.parseRemindUpdate(response);
		if(remind != null){
			if(remind!=null&&remind.call_count ==0 && remind.discuss_count ==0 && remind.like_count ==0
					&& remind.mark_count ==0 && remind.notice_count ==0){
 			}			
			host.updateRemindCounts(remind);
		}else{
			AppUtils.showToast(host._mActivity, "数据解析异常");
		}
	}

	@Override
	public void onFailure(Call call, Exception e) {
   	}

}
