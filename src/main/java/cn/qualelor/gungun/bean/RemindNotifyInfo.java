/*
 * One list of Result records, each with user fields, a long timestamp and a list of Work_info
 * details. All are public fields with no accessors or logic, and both nested classes are
 * non-static.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class RemindNotifyInfo {

	public int end;
	public List<Result> result;

	public class Result {

		public String type;
		public int userid;
		/**
		 * An int here, but Work_info.work_id below is a String.
		 */
		public int work_id;
		public List<Work_info> work_info;
		public String head;
		public String nickname;
		public long ctime;
		public int relation;

		public class Work_info {

			public String work_content;
			public String work_pic;
			public String work_id;
			public String work_type;
			public String work_title;

		}

	}

}
