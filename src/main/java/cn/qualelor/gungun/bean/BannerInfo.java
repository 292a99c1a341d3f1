package cn.qualelor.gungun.bean;

/**
 * One slide of the found page banner. extra_type tells what a tap opens and extra_value (with
 * extra_work_total_id and type) says which one.
 */
public class BannerInfo {

    public String thumb;
    public String type;
    public String extra_type;
    public String extra_value;
    public String extra_work_total_id;

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getExtra_type() {
        return extra_type;
    }
}
