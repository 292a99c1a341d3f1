/*
 * Profile of another user: id, contact fields, counts, text and an int relation, all public with
 * no logic.
 */
package cn.qualelor.gungun.bean;

/**
 * 他人信息
 * @ClassName: OtherUserInfo
 */
public class OtherUserInfo {
	public int userid;
	public String mobile;
	public String email;
	public String headpic;
	public int work_num;
	public String nickname;
	public int sex;
	public int fans_num;
	public int concern_num;
	public String introduced;
    public int relation;
}
