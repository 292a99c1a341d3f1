/*
 * Receives the article ranking response, appends the parsed entries to the fragment's list and
 * refreshes the adapter. Parse errors are caught and printed, and failures are ignored.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.NovRankInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class NovRankCallback extends HttpCallback {
    
    final NovRankFragment fragment;

    NovRankCallback(NovRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call arg0, Exception e) {
        
    }

    @Override
    public void onSuccess(String result) {
        try {

            List<NovRankInfo> list = fragment.parseNovRank(result);
              if (list != null && list.size() != 0) {
                  // Appends to the existing rows rather than replacing them, so repeated loads add
                  // entries.
                  fragment.rankList.addAll(list);
                  fragment.adapter.notifyDataSetChanged();
              }
           
       } catch (Exception e) {
          e.printStackTrace();
       }      
    }
    

}
