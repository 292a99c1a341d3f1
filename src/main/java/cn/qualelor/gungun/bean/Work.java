/*
 * A public-field record of one work entry, with its picture and tag lists. The boolean getters
 * treat only 1 as yes, so any other value, including a default 0, reads as no. The setters write
 * only 1 or 2.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * 作品子集实体
 */
public class Work {

    public String title;
    public int ctime;
    public int praise;
    public int discuss;
    public int userid;
    public int type;
    public int id;
    public int work_total_id;
    public String username;
    public String head;
    public int is_like;
    public int is_recomment;
    public int work_num;
    public int user_relation;
    public int cur_page;
    public String content;
    public List<PicInfo> pic_info;
    public List<Tag> tag_info;

    public boolean isLike() {
        return is_like == 1;
    }

    public boolean isRecommend() { return is_recomment == 1; }

    // 1 means yes, 2 means no
    public void setRecommend(boolean isRecommend) {
        if(isRecommend) is_recomment = 1;else is_recomment = 2;
    }

    /**
     * This uses the same 1/2 encoding as setRecommend, so isLike reads back the value that was
     * set.
     */
    public void setLike(boolean isLike) {
        if(isLike) is_like = 1;else is_like = 2;
    }

}
