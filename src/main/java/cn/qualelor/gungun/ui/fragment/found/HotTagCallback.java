/*
 * Handles the reply to the "more hot tags" request. It parses the body as
 * `BaseBean<HandFanHotGunLData>` and, when a hot-tag list is present, replaces the owning
 * `HotTagHolder`'s `tagList` and refreshes its adapter. Parse exceptions are printed and request
 * failures are ignored, so the current tags stay shown in both cases.
 */
package cn.qualelor.gungun.ui.fragment.found;

import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.bean.HotTagInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.util.ResponseParser;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

class HotTagCallback extends HttpCallback {

    final HotTagHolder.MoreClickListener listener;

    HotTagCallback(HotTagHolder.MoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String jsondata) {
        try {
            HandFanHotGunLData data = (HandFanHotGunLData) ResponseParser.parseBean(jsondata,
                    new TypeToken<BaseBean<HandFanHotGunLData>>() {}.getType());

            List<HotTagInfo> getHottag = data.getGethottag();
            // Only a missing list keeps the current tags. Unlike `HotTagHolder.bindData`, an empty
            // list here still clears the grid.
            if (getHottag == null) return;

            listener.holder.tagList.clear();
            listener.holder.tagList.addAll(getHottag);
            listener.holder.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Exception error) {

    }
}
