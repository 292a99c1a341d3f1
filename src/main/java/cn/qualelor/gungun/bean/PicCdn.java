/*
 * Pairs a picture CDN string with a head-picture CDN string, each with a getter and setter.
 */
package cn.qualelor.gungun.bean;

/**
 * 图片cdn
 */
public class PicCdn {

    /**
     * 图片cdn
     */
    private String pic_cdn;
    /**
     * 头像cdn
     */
    private String head_cdn;

    /**
     * The only constructor, so every instance is built with both values given; either may be null.
     */
    public PicCdn(String pic_cdn, String head_cdn) {
        this.pic_cdn = pic_cdn;
        this.head_cdn = head_cdn;
    }

    public String getPic_cdn() {
        return pic_cdn;
    }

    public void setPic_cdn(String pic_cdn) {
        this.pic_cdn = pic_cdn;
    }

    public String getHead_cdn() {
        return head_cdn;
    }

    public void setHead_cdn(String head_cdn) {
        this.head_cdn = head_cdn;
    }
}
