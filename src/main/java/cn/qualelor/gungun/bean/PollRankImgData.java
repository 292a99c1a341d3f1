package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * Found page head data: the banner slides and the ranking covers.
 */
public class PollRankImgData {

    public List<BannerInfo> banner;
    public List<RankingInfo> ranking;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public List<RankingInfo> getRanking() {
        return ranking;
    }
}
