/*
 * A serializable record of one user's id, head picture and nickname.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int userid;
    public String headpic;
    public String nickname;
}
