/*
 * Holds one status as a String, null until set.
 */
package cn.qualelor.gungun.bean;

public class LalbeSubStatusInfo {
    public String status;
}
