package cn.qualelor.gungun.bean;

/**
 * A tag attached to a recommended or ranked work.
 */
public class TagAppArr {

    public String tag_id;
    public String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
