package cn.qualelor.gungun.bean;

/**
 * 一滚到底: one entry of the found page's getoneroll_info list, shown by RollAdapter. All fields are
 * Strings, as in TagInfo.
 */
public class HandOneRollInfo {

    public String work_total_id;
    public String title;
    public String cover;
}
