/*
 * Plain holder for app update data: version code and name, log, channel, package name and size,
 * and a url.
 */
package cn.qualelor.gungun.bean;

public class AppUpdateInfo {

    public int version_code;
    public String version_name;
    public String update_log;
    public int channel_id;
    public String package_name;
    public String channel_name;
    public long package_size;
    public String url;
}
