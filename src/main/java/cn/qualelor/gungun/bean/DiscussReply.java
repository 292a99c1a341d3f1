/*
 * Holds one reply in a discussion: its writer, the user it answers by id and nickname, its type,
 * text and long time.
 */
package cn.qualelor.gungun.bean;

/**
 * 
 * @ClassName: DiscussReply
 */
public class DiscussReply {
	public int discuss_id;

	public int discuss_userid;
	public String discuss_userid_head;
	public String discuss_user_nickname;

	public int mes_id;

	public String reply_user_nickname;
	public int reply_userid;

	public int discuss_type;
	public String discuss_content;

	public long discuss_time;

}
