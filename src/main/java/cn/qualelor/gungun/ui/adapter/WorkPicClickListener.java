/*
 * Asks the MeRequestAdapter callback to share a work. The work id comes from the row at index
 * workId in adapter.results, while whether the work has a picture is judged from the result
 * captured at construction.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.MeRequestAppointInfo;

class WorkPicClickListener implements View.OnClickListener {
    final MeRequestAdapter adapter;
    final MeRequestAppointInfo.Result result;
    final int workId;
    final String picUrl;

    WorkPicClickListener(MeRequestAdapter adapter, MeRequestAppointInfo.Result result, int workId, String picUrl) {
        this.adapter = adapter;
        this.result = result;
        this.workId = workId;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View view) {
        // getWork_pic() must not be null, or equals throws. picUrl is the value given at
        // construction, not re-read from the result.
        if (adapter.callback != null) {
            // type 1: the work has no picture, type 2: pass the picture url along
            if (this.result.getWork_pic().equals(""))
                adapter.callback.onShareRequest(((MeRequestAppointInfo.Result)this.adapter.results.get(this.workId)).work_id, 1, "");
            else
                adapter.callback.onShareRequest(((MeRequestAppointInfo.Result)this.adapter.results.get(this.workId)).work_id, 2, picUrl);
        }
    }
}
