package cn.qualelor.gungun.bean;

import java.util.List;

/**
 * One row of the picture ranking: its title, number, heat, tags and the pictures of the work.
 */
public class ImgRankInfo {

    public String title;
    public String number;
    public String hot;
    public List<TagAppArr> tag;
    public List<Work> pic;

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public List<TagAppArr> getTag() {
        return tag;
    }

    public List<Work> getPic() {
        return pic;
    }
}
