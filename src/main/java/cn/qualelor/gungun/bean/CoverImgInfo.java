package cn.qualelor.gungun.bean;

/**
 * A cover offered for a work: thumb is the rectangular picture, thumb_s the square one.
 */
public class CoverImgInfo {

    public String thumb;
    public String thumb_s;

    public String getThumb() {
        return thumb;
    }

    public String getThumb_s() {
        return thumb_s;
    }
}
