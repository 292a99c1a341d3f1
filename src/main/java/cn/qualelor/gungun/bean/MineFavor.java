/*
 * Holds an int end value and an ArrayList of Result entries describing works with a local like
 * flag.
 */
package cn.qualelor.gungun.bean;

import java.util.ArrayList;

public class MineFavor {

	public int end;
	public ArrayList<Result> result;

	public class Result {

		public int work_id;
		public String head;
		public String username;
		public String title;
		public String work_description;
		public String work_title;
		public String work_pic;
		public int to_userid;
		public long ctime;
		public int work_type;

		/**
		 * False for every new Result; only setIsLike or direct assignment changes it.
		 */
		public boolean isLike;

		public boolean getIsLike() {
			return isLike;
		}

		public void setIsLike(boolean isLike) {
			this.isLike = isLike;
		}

	}
}
