/*
 * Gson type token for a BaseBean that wraps a list of illustration ranking entries, used by
 * ImgRankFragment.parseImgRank.
 */
package cn.qualelor.gungun.ui.fragment.search;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.ImgRankInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImgRankTypeToken extends TypeToken<BaseBean<List<ImgRankInfo>>>{

    final ImgRankFragment fragment;

    ImgRankTypeToken(ImgRankFragment fragment) {
        this.fragment = fragment;
    }
    
}
