/*
 * Handles the banner and ranking response from requestRankBanner. It fills the banner and ranking
 * holders and shows the content view, and onFinish joins the shared check that stops the refresh
 * spinner.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BannerInfo;
import cn.qualelor.gungun.bean.PollRankImgData;
import cn.qualelor.gungun.bean.RankingInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.GsonParser;

import java.util.List;

import okhttp3.Call;

class FoundRankCallback extends HttpCallback {
    
    final FoundFragment fragment;

    FoundRankCallback(FoundFragment fragment) {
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
        try {
            // This value is replaced on the next line by the result of parsePollRank, which also
            // stores the response in slot 1; only that second result is used.
            fragment.pollRankData = GsonParser.fromJson(fragment.getContext(),result, PollRankImgData.class);
           fragment.pollRankData = fragment.parsePollRank(result);
              
              if (fragment.pollRankData != null) {

                  List<BannerInfo> list = fragment.pollRankData.getBanner();
                  // Null or empty lists leave the holder as it was, so a refresh that returns no
                  // banners keeps the earlier ones.
                  if (list != null && list.size() != 0) {
                      fragment.bannerView.setData(list);
                  }

                  List<RankingInfo> 
                  rankingList = fragment.pollRankData.getRanking();
                  if (rankingList != null && rankingList.size() != 0) {

                      fragment.navRankView.setData(
                              rankingList);
                  }
                  // Reached only when parsing produced a bean, so an unparseable response leaves
                  // the current view state unchanged.
                  fragment.showSuccess();
              }

          

       } catch (Exception e) {
          e.printStackTrace();
       }
        
    }

    @Override
    public void onFinish() {
        super.onFinish();
        
        // Marks the banner and ranking request as finished; the spinner stops here only if the
        // other two flags are already set.
        fragment.loadState.adload = true;
        
        if(fragment.refreshLayout.isRefreshing()&& fragment.isAllLoaded()){
            fragment.refreshLayout.setRefreshing(false);
            
        }

    }
    

}
