/*
 * A response envelope holding a code, a message and a list of Data entries, which declare no
 * fields.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class UserOperateData {

    public int code;
    public String msg;
    public List<Data> data;


    public class Data {
    }


}
