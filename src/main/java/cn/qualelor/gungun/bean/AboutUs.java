/*
 * Plain data holder for the about-us reply: the latest version name, the numeric version_code, the
 * contact fields and a url, exposed as public fields with matching getters.
 */
package cn.qualelor.gungun.bean;

/**
 * 关于我们: latest version, contacts and the user agreement address.
 */
public class AboutUs {

    public String version;
    public int version_code;
    public String sina;
    public String weixin;
    public String contact;
    public String url;

    public String getVersion() {
        return version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getSina() {
        return sina;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getContact() {
        return contact;
    }

    public String getUrl() {
        return url;
    }
}
