/*
 * Holds a tag app's id, name and description, a subscribe value and its list of TagInfo entries.
 * Every field is public and most also have a getter and setter, so both routes reach the same
 * value.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;
import java.util.List;

public class FlowerRollInfo implements Serializable {
    public String tag_app_id;
    public String tag_app_name;
    public String tag_app_desc;
    /**
     * Has no getter or setter and is a String, so callers read and compare it as text.
     */
    public String is_subscribe;
    public List<TagInfo> tag_info;

    public String getTag_app_id() {
        return tag_app_id;
    }

    public void setTag_app_id(String tag_app_id) {
        this.tag_app_id = tag_app_id;
    }

    public String getTag_app_name() {
        return tag_app_name;
    }

    public void setTag_app_name(String tag_app_name) {
        this.tag_app_name = tag_app_name;
    }


    public List<TagInfo> getTag_info() {
        return tag_info;
    }

    public void setTag_info(List<TagInfo> tag_info) {
        this.tag_info = tag_info;
    }

    public String getTag_app_desc() {
        return tag_app_desc;
    }

    public void setTag_app_desc(String tag_app_desc) {
        this.tag_app_desc = tag_app_desc;
    }
}
