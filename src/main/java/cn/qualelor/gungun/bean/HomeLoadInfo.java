/*
 * Three public boolean flags, all false until set, with no accessors.
 */
package cn.qualelor.gungun.bean;

public class HomeLoadInfo {

    public boolean rollload;
    public boolean adload;
    public boolean userload;
}
