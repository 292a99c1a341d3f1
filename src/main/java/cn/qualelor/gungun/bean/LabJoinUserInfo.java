/*
 * Pairs an int end value with a list of FoundHotUserData results.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class LabJoinUserInfo {

    public int end;
    public List<FoundHotUserData> result;


}
