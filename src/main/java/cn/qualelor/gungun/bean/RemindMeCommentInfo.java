/*
 * Holds a list of Result records, each with reply fields, a timestamp and a list of Work_info
 * entries. All of this is plain mutable data in public fields. Every getter and setter only reads
 * or writes one of those fields, so direct access and the accessors see the same values. Result
 * and Work_info are non-static inner classes, so each instance is tied to an enclosing instance
 * and must be created through one, for example outer.new Result().
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class RemindMeCommentInfo {
	/**
	 * A plain int with no logic attached; it reads 0 until something assigns it.
	 */
	public int end;
	/**
	 * Stays null until assigned; nothing in this class creates an empty list.
	 */
	public List<Result> result;

	public class Result {

		/**
		 * Stored as a long here, while RollLabelInfo keeps its ctime as a String.
		 */
		public long ctime;
		public String content;
		public int discuss_id;
		public String reply_head;
		/**
		 * Null until set; the setter stores the caller's list reference as is.
		 */
		public List<Work_info> work_info;
		public String reply_nickname;
		public int reply_userid;
		public int discuss_type;
		/**
		 * An int here, while Work_info.work_id is a String, so comparing the two needs a
		 * conversion first.
		 */
		public int work_id;
		/**
		 * A String, whereas discuss_type above is an int.
		 */
		public String work_type;

		public int getReply_userid() {
			return reply_userid;
		}

		public void setReply_userid(int reply_userid) {
			this.reply_userid = reply_userid;
		}

		public int getDiscuss_type() {
			return discuss_type;
		}

		public void setDiscuss_type(int discuss_type) {
			this.discuss_type = discuss_type;
		}

		public int getWork_id() {
			return work_id;
		}

		public void setWork_id(int work_id) {
			this.work_id = work_id;
		}

		public String getReply_nickname() {
			return reply_nickname;
		}

		public void setReply_nickname(String reply_nickname) {
			this.reply_nickname = reply_nickname;
		}

		public String getWork_type() {
			return work_type;
		}

		public void setWork_type(String work_type) {
			this.work_type = work_type;
		}

		public int getDiscuss_id() {
			return discuss_id;
		}

		public void setDiscuss_id(int discuss_id) {
			this.discuss_id = discuss_id;
		}

		public String getReply_head() {
			return reply_head;
		}

		public void setReply_head(String reply_head) {
			this.reply_head = reply_head;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Returns the stored reference rather than a copy, so changes made through the returned
		 * list show up in this Result.
		 */
		public List<Work_info> getWork_info() {
			return work_info;
		}

		public void setWork_info(List<Work_info> work_info) {
			this.work_info = work_info;
		}

		/**
		 * Inner class of Result, so creating one needs a Result instance, as in result.new
		 * Work_info(). Every field is a String, ids included.
		 */
		public class Work_info {
			public String work_total_cover;
			public String work_description;
			public String work_title;
			public String work_pic;
			public String work_id;
			public String work_type;
			public String work_total_play_way;

			public String getWork_id() {
				return work_id;
			}

			public void setWork_id(String work_id) {
				this.work_id = work_id;
			}

			public String getWork_description() {
				return work_description;
			}

			public void setWork_description(String work_description) {
				this.work_description = work_description;
			}

			public String getWork_pic() {
				return work_pic;
			}

			public void setWork_pic(String work_pic) {
				this.work_pic = work_pic;
			}

			public String getWork_total_play_way() {
				return work_total_play_way;
			}

			public void setWork_total_play_way(String work_total_play_way) {
				this.work_total_play_way = work_total_play_way;
			}

			public String getWork_type() {
				return work_type;
			}

			public void setWork_type(String work_type) {
				this.work_type = work_type;
			}

			public String getWork_total_cover() {
				return work_total_cover;
			}

			public void setWork_total_cover(String work_total_cover) {
				this.work_total_cover = work_total_cover;
			}

			public String getWork_title() {
				return work_title;
			}

			public void setWork_title(String work_title) {
				this.work_title = work_title;
			}

		}

	}

}
