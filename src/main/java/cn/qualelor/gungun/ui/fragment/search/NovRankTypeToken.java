/*
 * Gson type token for a BaseBean that wraps an ArrayList of article ranking entries, used by
 * NovRankFragment.parseNovRank.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.NovRankInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NovRankTypeToken extends TypeToken<BaseBean<ArrayList<NovRankInfo>>>{

    final NovRankFragment fragment;

    NovRankTypeToken(NovRankFragment fragment) {
        this.fragment = fragment;
    }
    
}
