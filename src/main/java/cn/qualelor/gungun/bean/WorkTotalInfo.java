/*
 * Serializable details of one work, including its tags and integer flags, read through boolean
 * helpers.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品详情
 */
public class WorkTotalInfo implements Serializable {
    public int id;
    public String title;
    public int type;
    public int userid;
    public int work_count;
    public int is_collect;
    public String play_way;
    public String cover;
    public int is_recomment;//是否推荐
    public int is_edit_tag;
    public int redu;
    public List<Tag> tag_info;

    /**
     * Only the value 1 enables editing; 0, 2 or any other value disables it. isRecommend and
     * isCollected follow the same rule for their fields.
     */
    public boolean enableEdit() {
        return is_edit_tag == 1;
    }

    public boolean isRecommend() { return is_recomment == 1; }

    public boolean isCollected() {
        return is_collect == 1;
    }
}
