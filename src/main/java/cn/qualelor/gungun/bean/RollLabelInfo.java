/*
 * Holds a list of Result records. Each carries tag fields, counters and a status as Strings, plus
 * a list of Work_info entries. Everything is in public fields, and the accessor pairs only read or
 * write them. Work_info is an inner class of Result, which is itself an inner class, so a
 * Work_info needs a Result instance to be created and that Result needs a RollLabelInfo.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class RollLabelInfo {

	/**
	 * Reads 0 until assigned; no code here interprets it.
	 */
	public int end;
	/**
	 * Null until assigned.
	 */
	public List<Result> result;

	public class Result {

		/**
		 * A String here, unlike the long ctime in RemindMeCommentInfo and RollActionInfo.
		 */
		public String ctime;
		/**
		 * Counts such as partake_count and update_count are Strings. Parse them before arithmetic;
		 * Integer.parseInt throws NumberFormatException on null or non-numeric text.
		 */
		public String partake_count;
		public String vtime;
		public String status;
		public String tag_name;
		public String update_count;
		public List<Work_info> work_info;
		public String tag_id;
		/**
		 * A String, not a boolean; nothing in this class gives its values meaning.
		 */
		public String is_concern;

		public class Work_info {

			public String ctime;
			public String type;
			public String title;
			/**
			 * A String, while the top-level Tag class stores tag_id as an int.
			 */
			public String tag_id;
			public String tag_name;
			public String id;
			public String work_content;
			public String work_count;
			/**
			 * work_type and work_id are ints here, unlike the String ids in
			 * RollActionInfo.Work_info. Neither has an accessor, so code reaches them only through
			 * the public fields.
			 */
			public int work_type;
			public int work_id;
			public String work_pic;

			public String getWork_pic() {
				return work_pic;
			}

			public void setWork_pic(String work_pic) {
				this.work_pic = work_pic;
			}

			public String getWork_count() {
				return work_count;
			}

			public void setWork_count(String work_count) {
				this.work_count = work_count;
			}

			public String getTag_name() {
				return tag_name;
			}

			public void setTag_name(String tag_name) {
				this.tag_name = tag_name;
			}

			public String getWork_content() {
				return work_content;
			}

			public void setWork_content(String work_content) {
				this.work_content = work_content;
			}

			public String getCtime() {
				return ctime;
			}

			public void setCtime(String ctime) {
				this.ctime = ctime;
			}

			public String getTag_id() {
				return tag_id;
			}

			public void setTag_id(String tag_id) {
				this.tag_id = tag_id;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

		}

		public String getTag_name() {
			return tag_name;
		}

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}

		public String getVtime() {
			return vtime;
		}

		public void setVtime(String vtime) {
			this.vtime = vtime;
		}

		public String getIs_concern() {
			return is_concern;
		}

		public void setIs_concern(String is_concern) {
			this.is_concern = is_concern;
		}

		public String getUpdate_count() {
			return update_count;
		}

		public void setUpdate_count(String update_count) {
			this.update_count = update_count;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getTag_id() {
			return tag_id;
		}

		public void setTag_id(String tag_id) {
			this.tag_id = tag_id;
		}

		public String getPartake_count() {
			return partake_count;
		}

		public void setPartake_count(String partake_count) {
			this.partake_count = partake_count;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * Returns the stored list reference, so changes through it are visible in this Result;
		 * null until set.
		 */
		public List<Work_info> getWork_info() {
			return work_info;
		}

		public void setWork_info(List<Work_info> work_info) {
			this.work_info = work_info;
		}

	}

}
