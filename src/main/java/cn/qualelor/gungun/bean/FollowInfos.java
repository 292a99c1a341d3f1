/*
 * Carries a single relation status as a String, null until set.
 */
package cn.qualelor.gungun.bean;

public class FollowInfos {
    // 关注的状态
    public String relation;

}
