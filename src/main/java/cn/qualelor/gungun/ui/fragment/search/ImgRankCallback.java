/*
 * Receives the illustration ranking response and appends the parsed entries to the fragment's
 * list, which is shared with its adapter. A failed request is ignored.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.ImgRankInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

class ImgRankCallback extends HttpCallback {
    
    final ImgRankFragment fragment;

    ImgRankCallback(ImgRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call arg0, Exception e) {
        
    }

    @Override
    public void onSuccess(String result) {
        
        // Unlike NovRankCallback, this has no try/catch, so an exception thrown while parsing
        // propagates out of onSuccess.
        List<ImgRankInfo> list = fragment.parseImgRank(result);
          if (list != null && list.size() != 0) {
              // Entries are appended, not replaced, so each successful call adds to what the list
              // already shows.
              fragment.rankList.addAll(list);
              fragment.adapter.notifyDataSetChanged();
          }
        
        
    }
    

}
