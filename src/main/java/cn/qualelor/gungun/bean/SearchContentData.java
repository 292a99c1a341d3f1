/*
 * Groups two result sets. work_total has an int end and a list of Result entries, each with nested
 * Tag and Work lists. work_tag is a list of Work_Tag entries, each holding its own Work_Result
 * list. All are public fields with no methods, and every nested class is non-static, so it needs
 * an enclosing instance to be created.
 */
package cn.qualelor.gungun.bean;

import java.util.List;

public class SearchContentData {

	public Work_total work_total;
	public List<Work_Tag> work_tag;

	public class Work_total {
		public int end;
		public List<Result> result;

		public class Result {
			public String cover;
			public int id;
			public String title;
			public String type;
			public String play_way;
			public String number;
			public String time;
			public String recommend_num;
			public String favorite_num;
			public int is_mark;
			public String cover_w;
			/**
			 * Uses the top-level Tag class, which stores tag_id as an int.
			 */
			public List<Tag> tag;
			public List<Work> work;

			public class Work {
				public String ctime;
				public String userid;
				public String type;
				public String thumb;
				public String description;
				public String id;
				public int work_total_id;

			}

		}

	}

	public class Work_Tag {

		public String tag_count;
		public String subscribe;
		public String tag_name;
		public String tag_id;

		public List<Work_Result> work_result;

		public class Work_Result {

			public String description;
			public String number;
			public String thumb;
			public String title;
			/**
			 * An int here, while Result.type above is a String.
			 */
			public int type;
			public int work_id;
			public int work_total_id;

		}

	}

}
