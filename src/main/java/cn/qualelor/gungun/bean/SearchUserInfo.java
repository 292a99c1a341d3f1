/*
 * Wraps a Work_total that holds an int end and a list of Result records with user fields. All are
 * public fields with no methods, and both nested classes need an enclosing instance.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class SearchUserInfo {

	public Work_total work_total;

	public class Work_total {

		public int end;
		public List<Result> result;

		public class Result {

			public String headpic;
			public int userid;
			public String work_num;
			public String fans_num;
			public int relation;
			public String introduced;
			public String nickname;

		}

	}

}
