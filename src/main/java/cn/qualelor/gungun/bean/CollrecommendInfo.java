package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * 枪炼推荐: one recommended work on the found page. work_type 1 is a corpus, 2 a gallery.
 */
public class CollrecommendInfo {

    public int work_total_id;
    public int work_type;
    public String title;
    public String desc;
    public String cover;
    public String count;
    public List<TagAppArr> tag_app_arr;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public String getCount() {
        return count;
    }

    public List<TagAppArr> getTag_app_arr() {
        return tag_app_arr;
    }
}
