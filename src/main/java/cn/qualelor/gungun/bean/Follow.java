/*
 * Serializable summary of a followed user; Draft compares its mention lists by userid alone.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

/**
 * 关注人信息
 * 
 * @ClassName: Follow
 */
public class Follow implements Serializable {

	public int userid;
	public String headpic;
	public int type;
	public int fans_num;  //粉丝数
	public int work_num;  //作品数
	public String nickname;
}
