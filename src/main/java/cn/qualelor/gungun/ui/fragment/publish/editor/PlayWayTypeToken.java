/*
 * Subclasses Gson's TypeToken so the full generic type BaseBean<ArrayList<PublishPlayWayInfo>>
 * survives erasure for PlayWayPanel.parsePlayWays.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import cn.qualelor.gungun.bean.BaseBean;
import cn.qualelor.gungun.bean.PublishPlayWayInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PlayWayTypeToken extends TypeToken<BaseBean<ArrayList<PublishPlayWayInfo>>>
{
    final PlayWayPanel outer;

    PlayWayTypeToken(PlayWayPanel panel)
    {
        outer = panel;
    }
}
