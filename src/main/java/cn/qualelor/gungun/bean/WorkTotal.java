/*
 * A serializable aggregate of a work: its picture entries, summary info, comments and related
 * users. common_num is a separate field, so nothing ties it to the size of common_info.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品实体
 */
public class WorkTotal implements Serializable {

    public ArrayList<WorkInfo> work_info;
    public int common_num;
    public WorkTotalInfo work_total_info;
    public List<CommentInfo> common_info;
    public List<UserInfo> user_info;
}
