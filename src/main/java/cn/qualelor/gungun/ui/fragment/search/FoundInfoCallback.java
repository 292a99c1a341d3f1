/*
 * Handles the result of requestInfo. It caches the raw string in slot 2, parses it, and passes the
 * same bean to four section holders. onFinish marks this request as done and stops the refresh
 * spinner only when the other two requests are also done.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.HandFanHotGunLData;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import okhttp3.Call;

class FoundInfoCallback extends HttpCallback{
    
    final FoundFragment fragment;

    FoundInfoCallback(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call arg0, Exception e) {
        // A failure stops the spinner at once, whatever state the other two requests are in.
        if(fragment.refreshLayout.isRefreshing()){
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String result) {
        try{

        // Cached before parsing, so even a response that fails to parse is stored.
        fragment.saveCache(2, result);

        HandFanHotGunLData bean = (HandFanHotGunLData) ResponseParser.parseBean(result, new HandFanTypeToken(fragment).getType());
        
        if (bean != null) {

            fragment.handRollView.setData(bean);
            fragment.fancyRollView.setData(bean);
            fragment.hotLableView.setData(bean);
            fragment.gunliangView.setData(bean);

        }
        }catch(Exception e){
            e.printStackTrace();
        }
 
    }

    @Override 
    public void onFinish() {
        super.onFinish();
        // The flag is set before the check, so the request that finishes last sees all three flags
        // true.
        fragment.loadState.rollload = true;
        if(fragment.refreshLayout.isRefreshing() && fragment.isAllLoaded()){
            fragment.refreshLayout.setRefreshing(false);
        }
        
        
        
    }
    
    
    
}
