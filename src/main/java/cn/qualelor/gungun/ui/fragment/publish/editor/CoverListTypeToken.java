/*
 * Subclassing TypeToken keeps the full generic type BaseBean<ArrayList<CoverImgInfo>>, so
 * getType() gives Gson enough to build a typed list of covers in CoverSelector.parseCovers.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.CoverImgInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CoverListTypeToken extends TypeToken<BaseBean<ArrayList<CoverImgInfo>>> {
    final CoverSelector outer;

    CoverListTypeToken(CoverSelector outer) {
        this.outer = outer;
    }
}
