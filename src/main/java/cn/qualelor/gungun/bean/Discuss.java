/*
 * Plain holder for one discussion entry and its replies, kept as a list of DiscussReply that is
 * null until assigned.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class Discuss {
	public int discuss_id;
	public int discuss_type;
	public String discuss_userid_head;
	public int discuss_userid;
	public String discuss_content;
	public String discuss_user_nickname;
	public long discuss_time;
	public List<DiscussReply> discuss_reply_info;
}
