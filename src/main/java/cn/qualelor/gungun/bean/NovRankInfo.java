package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One row of the novel ranking. id is the work_total id the row opens.
 */
public class NovRankInfo {

    public int id;
    public String title;
    public String number;
    public String hot;
    public String play_way;
    public String cover;
    public List<TagAppArr> tag;

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getHot() {
        return hot;
    }

    public String getPlay_way() {
        return play_way;
    }

    public String getCover() {
        return cover;
    }

    public List<TagAppArr> getTag() {
        return tag;
    }
}
