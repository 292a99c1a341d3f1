/*
 * A response envelope whose single Data object carries one integer relation value.
 */
package cn.qualelor.gungun.bean;

public class UserOperateDataNew {

    public int code;
    public Data data;
    public String msg;

    public  class Data {
        public int relation;
    }
}
