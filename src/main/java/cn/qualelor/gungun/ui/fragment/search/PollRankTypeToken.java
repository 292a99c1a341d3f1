/*
 * Gson type token for a BaseBean that wraps the banner and ranking data, used by parsePollRank for
 * both network and cached responses.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.PollRankImgData;

import com.google.gson.reflect.TypeToken;

class PollRankTypeToken extends TypeToken<BaseBean<PollRankImgData>>{

    final FoundFragment fragment;

    PollRankTypeToken(FoundFragment fragment) {
        this.fragment = fragment;
    }
    
}
