/*
 * Five int counters with no methods; each reads 0 until assigned.
 */
package cn.qualelor.gungun.bean;

public class RemindMeUpdate {

    public int notice_count;
    public int mark_count;
    public int like_count;
    public int discuss_count;
    public int call_count;
}
