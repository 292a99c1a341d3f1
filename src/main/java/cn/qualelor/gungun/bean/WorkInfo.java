/*
 * A serializable record of one picture within a work. Its width and height are kept as strings,
 * not numbers.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

public class WorkInfo implements Serializable {
    public int work_id;
    public String work_pic_thumb;
    public String work_pic_w;
    public String work_pic_h;
    public String title;
    public String description;
    public String work_pic_src_server_id;
    public int type;
}
