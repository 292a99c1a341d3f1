package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.RollActionData;

class RollThumbClickListener implements View.OnClickListener {
    final RollAdapter2 adapter;
    final RollActionData.Result result;

    RollThumbClickListener(RollAdapter2 adapter, RollActionData.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // Opens the work as type 2 with the first picture's thumbnail. An empty pic_info list makes get(0)
        // throw.
        if (adapter.listener != null)
            adapter.listener.onWorkClick(0, result.id, 2, ((RollActionData.Result.Work_info.Pic_info)result.getWork_info().getPic_info().get(0)).getThumb());
    }
}
