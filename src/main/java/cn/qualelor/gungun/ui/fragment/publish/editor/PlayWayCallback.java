/*
 * Handles the play-way list response requested by PlayWayPanel.bindData. On success it parses the
 * body through the panel and stores the first two entries' play_info values and titles on the
 * panel. It then either re-applies a play way set earlier with setPlayWay or records option 1's
 * value under workTotalPlayWay. On failure it only logs a debug message and leaves the panel
 * unchanged.
 */
package cn.qualelor.gungun.ui.fragment.publish.editor;

import android.text.TextUtils;
import android.widget.TextView;

import cn.qualelor.gungun.bean.PublishPlayWayInfo;
import cn.qualelor.gungun.http.callback.HttpCallback;
import cn.qualelor.gungun.util.LogUtils;

import java.util.Map;

import okhttp3.Call;

class PlayWayCallback extends HttpCallback
{
    final PlayWayPanel outer;

    PlayWayCallback(PlayWayPanel panel)
    {
        super();
        outer = panel;
    }

    @Override
    public void onFailure(Call request, Exception e)
    {
        LogUtils.debug("\u5931\u8D25");
    }

    @Override
    public void onSuccess(String s)
    {
        // A null list or one with fewer than two entries leaves the values and titles unchanged.
        outer.playWayInfos = outer.parsePlayWays(s);
        if (outer.playWayInfos != null && outer.playWayInfos.size() > 1)
        {
            outer.playWay1Value = ((PublishPlayWayInfo)outer.playWayInfos.get(0)).getPlay_info();
            outer.playWay2Value = ((PublishPlayWayInfo)outer.playWayInfos.get(1)).getPlay_info();
            PublishPlayWayInfo playWay1 = (PublishPlayWayInfo)outer.playWayInfos.get(0);
            TextView textview = outer.playWay1Title;
            String s1;
            PublishPlayWayInfo playWay2;
            // A null or empty title is shown as an empty string instead.
            if (TextUtils.isEmpty(playWay1.getTitle()))
                s1 = "";
            else
                s1 = playWay1.getTitle();
            textview.setText(s1);
            playWay2 = (PublishPlayWayInfo)outer.playWayInfos.get(1);
            textview = outer.playWay2Title;
            if (TextUtils.isEmpty(playWay2.getTitle()))
                s1 = "";
            else
                s1 = playWay2.getTitle();
            textview.setText(s1);
            // A play way set before the response arrived could not be matched then, so
            // refreshPlayWay runs again now that both values are known. If none was set, option
            // 1's value becomes the default, which matches the tick createView shows.
            if (!TextUtils.isEmpty(outer.currentPlayWay))
            {
                outer.refreshPlayWay();
            } else
            {
                Map map = outer.extras;
                String s2 = outer.playWay1Value;
                map.put("workTotalPlayWay", s2);
                return;
            }
        }
    }
}
