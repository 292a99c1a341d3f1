package cn.qualelor.gungun.bean;

/**
 * One entry of the found page ranking block: the cover shown for that ranking.
 */
public class RankingInfo {

    public String thumb;

    public String getThumb() {
        return thumb;
    }
}
