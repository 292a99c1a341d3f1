/*
 * Handles the hot-user request started by fetchUserInfo. It parses the list, caches the response
 * in slot 3 and fills the hot-user holder, and onFinish sets the user flag for the shared spinner
 * check.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.FoundHotUserData;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.ResponseParser;

import java.util.ArrayList;

import okhttp3.Call;

class FoundUserCallback extends HttpCallback{
 
    final FoundFragment fragment;

    FoundUserCallback(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call arg0, Exception e) {

        if(fragment.refreshLayout.isRefreshing()){
            fragment.refreshLayout.setRefreshing(false);
            
        }
    
    }

    @Override
    public void onSuccess(String result) {

        try{

        // Parsing happens before caching here, so if parsing throws, the response is not written
        // to slot 3.
        ArrayList<FoundHotUserData> list = (ArrayList<FoundHotUserData>) ResponseParser.parseBean(result, new FoundUserBaseType(fragment).getType());

          fragment.saveCache(3, result);
          
          // A null list leaves the section as it was; an empty list is still passed to setData.
          if (list!=null){
              fragment.ladyHauntView.setData(list);
          }
          
          }catch(Exception e){
              e.printStackTrace();
          }
       
        
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The flag is set even on the path that follows an exception in onSuccess, because that
        // exception is caught there.
        fragment.loadState.userload = true;
        if(fragment.refreshLayout.isRefreshing()&& fragment.isAllLoaded()){
            fragment.refreshLayout.setRefreshing(false);
        }
    
    }
    
    

}
