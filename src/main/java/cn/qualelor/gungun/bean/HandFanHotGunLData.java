/*
 * Groups four lists of different entry types that one object can carry: flower rolls, single-roll
 * entries, recommendations and hot tags. Each list is public and also has a getter and setter.
 * Because the field names themselves begin with get, each accessor name repeats the prefix, as in
 * getGetflowerroll, and code that maps accessor names to fields depends on that spelling.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class HandFanHotGunLData {

    public List<FlowerRollInfo> getflowerroll;
    public List<HandOneRollInfo> getoneroll_info;
    public List<CollrecommendInfo> getcollrecommend;
    public List<HotTagInfo> gethottag;

    public List<FlowerRollInfo> getGetflowerroll() {
        return getflowerroll;
    }

    public void setGetflowerroll(List<FlowerRollInfo> getflowerroll) {
        this.getflowerroll = getflowerroll;
    }

    public List<HandOneRollInfo> getGetoneroll_info() {
        return getoneroll_info;
    }

    public void setGetoneroll_info(List<HandOneRollInfo> getoneroll_info) {
        this.getoneroll_info = getoneroll_info;
    }

    public List<CollrecommendInfo> getGetcollrecommend() {
        return getcollrecommend;
    }

    public void setGetcollrecommend(List<CollrecommendInfo> getcollrecommend) {
        this.getcollrecommend = getcollrecommend;
    }

    public List<HotTagInfo> getGethottag() {
        return gethottag;
    }

    public void setGethottag(List<HotTagInfo> gethottag) {
        this.gethottag = gethottag;
    }
}
