/*
 * Serializable record of one comment: the user id, head picture and nickname, the text, and a long
 * ctime.
 */
package cn.qualelor.gungun.bean;

import java.io.Serializable;

/**
 * 评论信息
 * 
 * @ClassName: CommentInfo
 */
public class CommentInfo implements Serializable {
	public int userid;
	public String headpic;

	public String nickname;

	public String comment;

	public long ctime;

}
